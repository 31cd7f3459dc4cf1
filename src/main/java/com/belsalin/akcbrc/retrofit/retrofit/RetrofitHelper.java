/*
 * Runs a Retrofit call asynchronously after a connectivity check, then reports the outcome through
 * a StringRequestHandler. isInternetConnected is called first on every call. When offline, nothing
 * further happens. On a 2xx response the body is parsed as JSON, and its "status" and "message" go
 * to onSuccess with the raw text. A non-2xx error body goes to onResponseError. A network failure,
 * an unreadable body or a non-JSON body reaches onFailure and also shows an error toast.
 */
package com.belsalin.akcbrc.retrofit.retrofit;

import android.content.Context;
import android.widget.Toast;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.retrofit.NetworkUtil;
import com.belsalin.akcbrc.retrofit.VolleyErrorHelper;
import com.belsalin.akcbrc.utils.Logger;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitHelper {

    /**
     * The tag is the simple name of Retrofit's own class, "Retrofit", not of this helper.
     */
    private static final String TAG = Retrofit.class.getSimpleName();

    private Context context;

    public RetrofitHelper(Context context) {
        this.context = context;
    }

    /**
     * Callback order: isInternetConnected(false) ends the call. Otherwise
     * isInternetConnected(true) comes first, then exactly one of onSuccess, onResponseError or
     * onFailure, unless an unexpected exception stops it.
     */
    public void callAPI(Call<ResponseBody> call, final StringRequestHandler stringRequestHandler) {

        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(context);

        stringRequestHandler.isInternetConnected(isNetworkAvailable);

        if (! isNetworkAvailable) {
            return;
        }

        Logger.d(TAG, "Request :: URL :: " + call.request().url());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    Logger.d(TAG, "onResponse :: URL :: " + response.raw().request().url());

                    if (response.isSuccessful()) { // success full

                        // OkHttp's string() reads the whole body and closes it, so the body can be
                        // consumed only once.
                        String responseString = response.body().string();

                        Logger.d(TAG, "onResponse :: Response :: " + responseString);

                        JSONObject jsonObject = new JSONObject(responseString);

                        // optBoolean gives false when "status" is missing or not boolean-like, and
                        // optString gives "" for a missing "message". A valid JSON body without
                        // these keys therefore reaches onSuccess as a failure with an empty
                        // message.
                        boolean status = jsonObject.optBoolean("status");

                        String message = jsonObject.optString("message");

                        stringRequestHandler.onSuccess(responseString, status, message);

                    } else { // error

                        // On a non-2xx code the server's text is in errorBody, not body.
                        String errorMessage = response.errorBody().string();

                        Logger.e(TAG, "onResponse :: un-success full response error message :: " + errorMessage);

                        stringRequestHandler.onResponseError(errorMessage);
                    }


                } catch (IOException | JSONException ex) {

                    // Calls this callback's own onFailure, so the handler is notified and the
                    // error toast appears just as for a network failure.
                    onFailure(call, ex); // a body that cannot be read or is not JSON is a failure

                } catch (Exception ex) {

                    // Any other exception, including one thrown by the handler's onSuccess, is
                    // only logged. The handler gets no further callback.
                    Logger.e(TAG, "onResponse :: Exception error :: " + ex.getMessage());

                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                stringRequestHandler.onFailure(call, t);

                String message = VolleyErrorHelper.getMessage(t, context);

                displayErrorMessage(message); // display error message

                Logger.e(TAG, "onFailure :: error :: " + t.getMessage() + " volley error :: " + message);
            }
        });
    }

    /**
     * Always shows the fixed ADMIN_ERROR string resource as a long toast.
     */
    private void displayErrorMessage(String message) {

        Toast.makeText(context, R.string.ADMIN_ERROR, Toast.LENGTH_LONG).show();
    }


    /**
     * Only onSuccess must be overridden. The other callbacks default to doing nothing.
     */
    public static abstract class StringRequestHandler {
        public abstract void onSuccess(String Response, boolean status, String message);

        public void onResponseError(String errorMessage) {

        }

        public void onFailure(Call<ResponseBody> call, Throwable t) {

        }

        public void isInternetConnected(boolean isNetworkAvailable) {
        }
    }
}
