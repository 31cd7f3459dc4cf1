/*
 * Wraps Volley so callers send HTTP requests and receive each outcome through a handler object
 * instead of a return value. Each public method builds one request, attaches listeners that
 * forward to the handler, and adds it to the queue from VolleySingleton. The three string-based
 * methods share one failure path: VolleyErrorHelper turns the error into text, the handler
 * receives it, then a toast appears. The JSON-object method and both string methods first check
 * connectivity and return without queuing when offline; the multipart method does not check.
 */
package com.belsalin.akcbrc.retrofit;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.belsalin.akcbrc.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceHelper {

    private static final String TAG = "WebServiceHelper";
    /**
     * Used for the connectivity check, the queue lookup, request tags and the error toast, so it
     * must stay usable while requests are pending.
     */
    private Context context;

    public WebServiceHelper(Context context) {
        this.context = context;
    }

    /**
     * For GET Requests where the response is json Object
     * @param method
     * @param url
     * @param jsonParams
     * @param handler
     */

    public void jsonObjectRequest(int method, String url, HashMap<String, String> jsonParams, final JsonObjectRequestHandler handler) {

        // The handler always hears the connectivity result first; when it is false nothing is
        // queued and neither onSuccess nor onFailure is called, so callers must treat the false
        // callback as the end of the request.
        boolean isInternetConnected = NetworkUtil.isNetworkAvailable(context);
        handler.isInternetConnected(isInternetConnected);
        if (!isInternetConnected) {
            Log.d(TAG, "No internet connection");
            return;
        }

        // The parameter map becomes the JSON body with every value as a JSON string, e.g. id
        // mapped to "5" is sent as {"id":"5"}.
        JSONObject jsonObject = new JSONObject(jsonParams);

        // The HTTP method comes from the caller, and the response body is parsed as a JSON object
        // before onSuccess sees it.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handler.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The raw VolleyError is passed on with no message lookup and no toast, unlike the
                // string-based methods.
                handler.onFailure(error);
            }
        });

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * For POST Requests where the response is string Object
     * @param method
     * @param url
     * @param strParams
     * @param handler
     */

    public void stringPostRequest(int method, String url, final HashMap<String, String> strParams, final StringRequestHandler handler) {
        Log.i(TAG, "URL :: " + method + " :: URL :: " + url);
        Log.i(TAG, "PARAM :: " + strParams);
        boolean isInternetConnected = NetworkUtil.isNetworkAvailable(context);
        handler.isInternetConnected(isInternetConnected);
        if (!isInternetConnected) {
            Log.i(TAG, "No internet connection");
            return;
        }

        // The response text goes to onSuccess as received; Volley runs these listeners on the main
        // thread.
        StringRequest stringRequest = new StringRequest(method, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "RESPONSE :: " + response);
                handler.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // VolleyErrorHelper picks the text by error type, e.g. a TimeoutError becomes
                // "Server down" and a 404 whose body is {"error":"x"} becomes "x"; the handler
                // gets this text before the toast is shown.
                String errorMsg1 = VolleyErrorHelper.getMessage(error, context);
                Log.i(TAG, "ERROR :: " + errorMsg1);
                handler.onFailure(error, errorMsg1);
                displayErrorMessage(errorMsg1);
            }
        })
        {
            // Volley form-encodes this map into the body for methods that carry one, such as POST;
            // a null or empty map sends no body.
            @Override
            protected Map<String,String> getParams()
            {
                return strParams;
            }
        };

        // Tagging with the context lets the queue cancel every request started from it in a single
        // cancelAll call.
        stringRequest.setTag(context);
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }



    /**
     * Sends a ready-made string as the raw body, labelled as JSON, instead of form fields;
     * otherwise it follows the same connectivity check, logging and failure path as
     * stringPostRequest.
     */
    public void stringRowPostRequest(int method, String url, final String mRequestBody, final StringRequestHandler handler) {
        Log.i(TAG, "URL :: " + method + " :: URL :: " + url);
        Log.i(TAG, "PARAM :: " + mRequestBody);
        boolean isInternetConnected = NetworkUtil.isNetworkAvailable(context);
        handler.isInternetConnected(isInternetConnected);
        if (!isInternetConnected) {
            Log.i(TAG, "No internet connection");
            return;
        }

        StringRequest stringRequest = new StringRequest(method, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(TAG, "RESPONSE :: " + response);
                handler.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg1 = VolleyErrorHelper.getMessage(error, context);
                Log.i(TAG, "ERROR :: " + errorMsg1);
                handler.onFailure(error, errorMsg1);
                displayErrorMessage(errorMsg1);
            }
        })
        {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Because getBody is overridden, getParams is never consulted; a null string
                    // sends no body, and since UTF-8 is always available in Java the catch branch
                    // is not expected to run.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    Log.d(TAG, "error");
                    return null;
                }
            }

            @Override
            public String getBodyContentType()
            {
                return "application/json; charset=utf-8";
            }
        };



        stringRequest.setTag(context);
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     *  For Multi Part
     * @param method
     * @param url
     * @param strParams
     * @param dataPartMap
     * @param handler
     */

    public void multipartRequest(final int method, String url, final HashMap<String, String> strParams, final Map<String, VolleyMultipartRequest.DataPart> dataPartMap,final StringRequestHandler handler) {
        // No connectivity check runs here, so handler.isInternetConnected is never called and an
        // offline device reports only through onFailure.
        VolleyMultipartRequest request = new VolleyMultipartRequest(method, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // The response bytes are decoded with the platform default charset before being
                // passed on as a string.
                String responseString = new String(response.data);
                handler.onSuccess(responseString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg1 = VolleyErrorHelper.getMessage(error, context);
                Log.i(TAG, "ERROR :: " + errorMsg1);
                handler.onFailure(error, errorMsg1);
                displayErrorMessage(errorMsg1);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return strParams;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                return dataPartMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Builds a fresh header map holding only an Accept header that asks for JSON.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                return headers;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Only onSuccess must be implemented; the connectivity and failure callbacks do nothing by
     * default, so a failure that is not overridden is silently dropped.
     */
    public abstract static class JsonObjectRequestHandler {
        /**
         * check if internet is Connected or not
         *
         * @param isInternetConnected true if internet is connected
         */
        public void isInternetConnected(boolean isInternetConnected) {

        }

        /**
         * On response success
         *
         * @param response response object
         */
        public abstract void onSuccess(JSONObject response);

        /**
         * On response failure
         *
         * @param error response Error Message
         */
        public void onFailure(VolleyError error) {

        }
    }

    /**
     * Same callback shape as the JSON-object handler, but success delivers a JSONArray.
     */
    public abstract static class JsonArrayRequestHandler {
        /**
         * check if internet is Connected or not
         *
         * @param isInternetConnected true if internet is connected
         */
        public void isInternetConnected(boolean isInternetConnected) {

        }

        /**
         * On response success
         *
         * @param response response object
         */
        public abstract void onSuccess(JSONArray response);

        /**
         * On response failure
         *
         * @param error response Error Message
         */
        public void onFailure(VolleyError error) {

        }
    }

    /**
     * Used by the three string-based methods; onFailure receives both the VolleyError and the text
     * chosen by VolleyErrorHelper.
     */
    public abstract static class StringRequestHandler {
        /**
         * check if internet is Connected or not
         *
         * @param isInternetConnected true if internet is connected
         */
        public void isInternetConnected(boolean isInternetConnected) {

        }

        /**
         * On response success
         *
         * @param response response object
         */
        public abstract void onSuccess(String response);

        /**
         * On response failure
         *
         * @param error
         */
        public void onFailure(VolleyError error, String errorMsg) {

        }
    }

    private void displayErrorMessage(String errorMessage) {
        // The toast text is the ADMIN_ERROR string resource read through the context, shown for
        // Toast.LENGTH_LONG.
        Toast.makeText(context, context.getResources().getString(R.string.ADMIN_ERROR), Toast.LENGTH_LONG).show();

    }
}
