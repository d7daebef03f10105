// Stand-in for the maker's framework (ar.com.torlavan.wolmo, not served anywhere): NetworkCallback,
// written from the app's callers. A Retrofit Callback that sends a 2xx response to
// onResponseSuccessful with its body, any other response to onResponseFailed with its error body
// and status code, and a call that failed to onCallFailure.
package ar.com.torlavan.wolmo.networking.retrofit.callback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResponseSuccessful(response.body());
        } else {
            onResponseFailed(response.errorBody(), response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallFailure(t);
    }

    public abstract void onResponseSuccessful(T response);

    public abstract void onResponseFailed(ResponseBody responseBody, int code);

    public abstract void onCallFailure(Throwable throwable);
}
