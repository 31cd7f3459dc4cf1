package com.belsalin.akcbrc.retrofit;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

/**
 * Static helpers that turn a Volley error into a short display string; not instantiable.
 */
public class VolleyErrorHelper {

    private final static String NO_INTERNET = "No internet";
    private final static String SERVER_DOWN = "Server down";
    private final static String SERVER_TIME_OUT = "Server Timeout";
    private final static String AUTH_FAILED = " Authentication Failure";
    private final static String NO_NETWORK_FOUND = "No network connection found";
    private final static String PARSING_FAILURE = "No Parsing Failure";
    private final static String GENERIC_ERROR = "No internet - generic";

    private VolleyErrorHelper() {
    }

    /**
     * Returns appropriate message which is to be displayed to the user against
     * the specified error object.
     *
     * @param error Error.
     */
    public static String getMessage(Object error, Context context) {
        // Checked first, so a timeout yields SERVER_DOWN rather than SERVER_TIME_OUT, unlike
        // getErrorType.
        if (error instanceof TimeoutError) {
            return SERVER_DOWN;

        } else if (isServerProblem(error)) {

            // Server and auth errors may carry a message from the response body instead of a stock
            // text.
            return handleServerError(error, context);
        } else if (isNetworkProblem(error)) {
            return NO_INTERNET;
        } else if (error instanceof IOException) {
            // Non-Volley IOExceptions land here; any other object, including null, falls through
            // to GENERIC_ERROR.
            return SERVER_TIME_OUT;
        }
        return GENERIC_ERROR;
    }

    /**
     * Pure type-to-label mapping that never reads the response body. Order matters:
     * NoConnectionError extends NetworkError in Volley, so the NO_NETWORK_FOUND branch is not
     * reached.
     */
    public static String getErrorType(Object error, Context context) {
        if (error instanceof TimeoutError) {
            return SERVER_TIME_OUT;
        } else if (error instanceof ServerError) {
            return SERVER_DOWN;

        } else if (error instanceof AuthFailureError) {
            return AUTH_FAILED;
        } else if (error instanceof NetworkError) {
            return NO_INTERNET;
        } else if (error instanceof NoConnectionError) {
            return NO_NETWORK_FOUND;
        } else if (error instanceof ParseError) {
            return PARSING_FAILURE;
        } else {
            return GENERIC_ERROR;
        }
    }

    /**
     * Determines whether the error is related to network
     *
     * @param error Error.
     */
    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    /**
     * Determines whether the error is related to server
     *
     * @param error Error.
     */
    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }

    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     *
     * @param err   Error.
     */
    private static String handleServerError(Object err, Context context) {
        // Safe cast only because callers reach this through isServerProblem, which admits only
        // VolleyError subclasses.
        VolleyError error = (VolleyError) err;
        NetworkResponse response = error.networkResponse;
        // Without a response, for example when no reply arrived, there is no status code to
        // inspect.
        if (response != null) {

            switch (response.statusCode) {

                // Only these statuses are assumed to carry a JSON body of the form {"error":
                // "..."}.
                case 422:
                case 401:
                case 404:
                    try {
                        // server might return error like this {"error": "Some error occured"}
                        // Use "Gson" to parse the result
                        Map<String, String> result = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        // A body that is valid JSON but lacks "error" drops through to the
                        // exception message below.
                        if (result != null && result.containsKey("error")) {
                            return result.get("error");
                        }
                    } catch (Exception e) {
                        // Non-JSON or non-string-valued bodies throw here and also fall back to
                        // the exception message, which may be null.
                        e.printStackTrace();
                    }
                    // invalid request
                    return error.getMessage();
                // Every other status, including 5xx and 403, maps to the stock text.
                default:
                    return SERVER_DOWN;
            }
        }
        // Reached only when no response arrived.
        return GENERIC_ERROR;
    }


}
