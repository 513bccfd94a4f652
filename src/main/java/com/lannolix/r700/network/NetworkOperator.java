/*
 * Callers must call init before any request, because init is the only place that sets context and
 * api. Later init calls only swap the context, and the interceptor reads it at send time, so the
 * base URL and timeouts come from the first call.
 */
package com.lannolix.r700.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannolix.r700.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Shared client of the recipe API. init keeps the latest context and builds Retrofit once; each
 * call is enqueued with the caller's CancelableCallback. While the stored token is valid it is sent with every request.
 */
public class NetworkOperator {
    private static final String PREF_NAME = "RecipesPref";
    /**
     * Created the first time getInstance runs, under the class lock.
     */
    private static NetworkOperator instance;

    private Context context;
    private RecipeApi api;

    private NetworkOperator() {
    }

    public static synchronized NetworkOperator getInstance() {
        if (instance == null) {
            instance = new NetworkOperator();
        }
        return instance;
    }

    public synchronized NetworkOperator init(Context context) {
        // The application context is kept, so the singleton does not hold on to the caller's
        // screen.
        this.context = context.getApplicationContext();
        // The base URL is read only here, so a later init cannot change it.
        if (api == null) {
            // Each timeout is 5 seconds, so a slow server fails the call through the callback's
            // onFailure.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor())
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(this.context.getString(R.string.api_base_url))
                    .client(client)
                    .build()
                    .create(RecipeApi.class);
        }
        return this;
    }

    public void getAccessToken(String grantType, CancelableCallback<ResponseBody> callback) {
        // Credentials.basic Base64-encodes "id:secret" into a Basic header value.
        String basic = Credentials.basic(context.getString(R.string.api_client_id),
                context.getString(R.string.api_client_secret));
        // This request already carries an Authorization header, so TokenInterceptor leaves the
        // Basic value in place.
        api.getAccessToken(basic, grantType).enqueue(callback);
    }

    public void getRecipeDetail(int id, CancelableCallback<ResponseBody> callback) {
        api.getRecipeDetail(id).enqueue(callback);
    }

    public void getConfig(CancelableCallback<ResponseBody> callback) {
        api.getConfig().enqueue(callback);
    }

    /**
     * Adds "token_type access_token" from the preferences while expires_set (epoch seconds) lies
     * ahead, unless the request already carries an Authorization header.
     */
    private class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // Epoch seconds, the same unit as expires_set.
            long now = System.currentTimeMillis() / 1000;
            // With expires_set at 1000, a request at second 999 gets the token but one at second
            // 1000 does not; a missing expires_set reads as 0, so no token is sent.
            if (request.header("Authorization") == null && pref.getLong("expires_set", 0) > now) {
                request = request.newBuilder()
                        .header("Authorization", pref.getString("token_type", "") + " "
                                + pref.getString("access_token", ""))
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
