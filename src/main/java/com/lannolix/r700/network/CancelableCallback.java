package com.lannolix.r700.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands every response to onSuccess and every failure to onFailure.
 * The tag names the screen that made the call.
 */
public abstract class CancelableCallback<T> implements Callback<T> {
    private final String tag;

    public CancelableCallback(String tag) {
        this.tag = tag;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onFailure(Throwable error);
}
