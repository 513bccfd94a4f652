package com.lannolix.r700.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The three calls of the recipe API. Every reply is read as raw JSON text.
 */
public interface RecipeApi {
    /**
     * Client-credentials token; the client id and secret go as HTTP Basic.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<ResponseBody> getAccessToken(@Header("Authorization") String basic,
                                      @Field("grant_type") String grantType);

    @GET("recipes/{id}")
    Call<ResponseBody> getRecipeDetail(@Path("id") int id);

    @GET("config")
    Call<ResponseBody> getConfig();
}
