package app.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The base of the app's Retrofit callbacks. A failed call (no answer from the server) is logged
 * here; subclasses call it first and then update their screen.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallback", "Request failed: " + call.request().method() + " " + call.request().url(), t);
    }
}
