package com.belsalin.akcbrc.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.retrofit.retrofit.ApiInterface;
import com.belsalin.akcbrc.retrofit.retrofit.RetrofitHelper;
import com.belsalin.akcbrc.utils.Logger;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * WebServiceHelper's requests over VolleySingleton against a server on 127.0.0.1; then the
 * branches of VolleyErrorHelper and RetrofitHelper that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceHelperTest {

    private final List<String[]> received = new CopyOnWriteArrayList<>(); // method+path, content type, accept, body
    private volatile int status = 200;
    private volatile String answer = "";
    private HttpServer server;
    private Context context;

    static class Recorder extends WebServiceHelper.StringRequestHandler {
        Boolean connected;
        String response, errorMsg;
        VolleyError error;
        boolean done;

        @Override
        public void isInternetConnected(boolean isInternetConnected) {
            connected = isInternetConnected;
        }

        @Override
        public void onSuccess(String response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFailure(VolleyError error, String errorMsg) {
            this.error = error;
            this.errorMsg = errorMsg;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String[]{exchange.getRequestMethod() + " " + exchange.getRequestURI(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("Accept"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)});
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** Replies come from network threads and are posted to the main looper. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no reply", condition.getAsBoolean());
    }

    private Recorder formPost(HashMap<String, String> form) throws Exception {
        Recorder r = new Recorder();
        new WebServiceHelper(context).stringPostRequest(Request.Method.POST, url("SaveComplain"), form, r);
        waitFor(() -> r.done);
        return r;
    }

    @Test
    public void formRawJsonAndMultipartRequestsReachTheServer() throws Exception {
        answer = "{\"status\":true}";
        HashMap<String, String> form = new HashMap<>();
        form.put("accountNo", "A-17");
        form.put("note", "no signal & noise");
        Recorder r = formPost(form);
        assertEquals(Boolean.TRUE, r.connected);
        assertEquals(answer, r.response);
        String[] got = received.get(0);
        assertEquals("POST /SaveComplain", got[0]);
        assertTrue(got[1].startsWith("application/x-www-form-urlencoded"));
        assertTrue(got[3], got[3].contains("accountNo=A-17") && got[3].contains("note=no+signal+%26+noise"));

        Recorder raw = new Recorder();
        new WebServiceHelper(context).stringRowPostRequest(Request.Method.POST, url("Raw"), "{\"id\":5}", raw);
        waitFor(() -> raw.done);
        assertEquals("application/json; charset=utf-8", received.get(1)[1]);
        assertEquals("{\"id\":5}", received.get(1)[3]);

        answer = "{\"plans\":3}";
        JSONObject[] json = new JSONObject[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("connectionType", "Cable");
        new WebServiceHelper(context).jsonObjectRequest(Request.Method.POST, url("Plans"), params,
                new WebServiceHelper.JsonObjectRequestHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        json[0] = response;
                    }
                });
        waitFor(() -> json[0] != null);
        assertEquals(3, json[0].getInt("plans"));
        assertEquals("POST /Plans", received.get(2)[0]);
        assertTrue(received.get(2)[1], received.get(2)[1].startsWith("application/json"));
        assertEquals("{\"connectionType\":\"Cable\"}", received.get(2)[3]);

        answer = "uploaded";
        HashMap<String, String> fields = new HashMap<>();
        fields.put("subject", "No signal");
        Map<String, VolleyMultipartRequest.DataPart> files = new HashMap<>();
        files.put("image", new VolleyMultipartRequest.DataPart("photo.jpg", new byte[]{1, 2, 3, (byte) 0xff}, "image/jpeg"));
        Recorder up = new Recorder();
        new WebServiceHelper(context).multipartRequest(Request.Method.POST, url("Upload"), fields, files, up);
        waitFor(() -> up.done);
        assertEquals("uploaded", up.response);
        assertNull(up.connected); // multipartRequest makes no connectivity check
        got = received.get(3);
        assertEquals("application/json", got[2]);
        assertTrue(got[1], got[1].startsWith("multipart/form-data;boundary="));
        String boundary = "--" + got[1].substring(got[1].indexOf('=') + 1);
        assertTrue(got[3], got[3].contains(boundary + "\r\nContent-Disposition: form-data; name=\"subject\"\r\n\r\nNo signal\r\n"));
        assertTrue(got[3], got[3].contains(boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"photo.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n\u0001\u0002\u0003\u00ff\r\n"));
        assertTrue(got[3], got[3].endsWith(boundary + "--\r\n"));
    }

    @Test
    public void volleyFailuresGiveVolleyErrorHelperMessagesAndAToast() throws Exception {
        status = 404; // a 4xx with a JSON "error": the server's own text
        answer = "{\"error\":\"Account not found\"}";
        Recorder r = formPost(new HashMap<>());
        assertTrue(r.error instanceof ServerError);
        assertEquals("Account not found", r.errorMsg);
        assertEquals(context.getString(R.string.ADMIN_ERROR), ShadowToast.getTextOfLatestToast());

        status = 500; // a 5xx: the stock text, whatever the body says
        assertEquals("Server down", formPost(new HashMap<>()).errorMsg);

        server.stop(0); // nobody listening
        r = formPost(new HashMap<>());
        assertTrue(r.error instanceof NoConnectionError);
        assertEquals("No internet", r.errorMsg);

        assertEquals("Server down", VolleyErrorHelper.getMessage(new TimeoutError(), context));
        assertEquals("No internet - generic", VolleyErrorHelper.getMessage(new ServerError(), context)); // no response
    }

    static class RetrofitRecorder extends RetrofitHelper.StringRequestHandler {
        Boolean connected, status;
        String message, errorBody;
        Throwable failure;

        @Override
        public void onSuccess(String response, boolean status, String message) {
            this.status = status;
            this.message = message;
        }

        @Override
        public void onResponseError(String errorMessage) {
            errorBody = errorMessage;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            failure = t;
        }

        @Override
        public void isInternetConnected(boolean isNetworkAvailable) {
            connected = isNetworkAvailable;
        }
    }

    private Call<ResponseBody> filterCustomer(String baseUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("filterCustomer", "A-17");
        return new Retrofit.Builder().baseUrl(baseUrl).build().create(ApiInterface.class).filterCustomer(map);
    }

    private RetrofitRecorder callApi(Call<ResponseBody> call) throws Exception {
        RetrofitRecorder r = new RetrofitRecorder();
        new RetrofitHelper(context).callAPI(call, r);
        waitFor(() -> r.status != null || r.errorBody != null || r.failure != null || Boolean.FALSE.equals(r.connected));
        return r;
    }

    @Test
    public void retrofitHelperGivesStatusAndMessageOrErrorBody() throws Exception {
        answer = "{\"status\":false,\"message\":\"No customer found\"}";
        RetrofitRecorder r = callApi(filterCustomer(url("")));
        assertEquals(Boolean.TRUE, r.connected);
        assertEquals(Boolean.FALSE, r.status);
        assertEquals("No customer found", r.message);
        assertEquals("filterCustomer=A-17", received.get(0)[3]);

        answer = "{\"status\":true,\"message\":\"ok\"}";
        assertEquals(Boolean.TRUE, callApi(filterCustomer(url(""))).status);

        status = 500;
        answer = "Service unavailable";
        assertEquals("Service unavailable", callApi(filterCustomer(url(""))).errorBody);
    }

    @Test
    public void aReplyThatIsNotJsonIsAFailureAndANullMessageIsLogged() throws Exception {
        answer = "<html>Service page</html>";
        assertTrue(callApi(filterCustomer(url(""))).failure instanceof JSONException);
        assertEquals(context.getString(R.string.ADMIN_ERROR), ShadowToast.getTextOfLatestToast());

        String none = new Exception().getMessage();
        Logger.d("Test", none);
        Logger.e("Test", none);
        Logger.e("Test", (Object) none, new Exception());
        Logger.w("Test", none);
    }

    @Test
    public void failureToastsAndOfflineSendsNothing() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertTrue(callApi(filterCustomer("http://127.0.0.1:" + closedPort + "/")).failure instanceof ConnectException);
        assertEquals(context.getString(R.string.ADMIN_ERROR), ShadowToast.getTextOfLatestToast());

        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Call<ResponseBody> offline = filterCustomer(url(""));
        assertEquals(Boolean.FALSE, callApi(offline).connected);
        assertFalse(offline.isExecuted());
        Recorder r = new Recorder();
        new WebServiceHelper(context).stringPostRequest(Request.Method.POST, url("SaveComplain"), new HashMap<>(), r);
        assertEquals(Boolean.FALSE, r.connected);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.done);
        assertTrue(received.isEmpty());
    }
}
