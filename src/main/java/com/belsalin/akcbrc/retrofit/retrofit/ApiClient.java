/*
 * Lazily builds and caches two Retrofit instances, one for the main customer service and one for
 * the SMS gateway. Both convert JSON with Gson and run on OkHttp with long timeouts. Each base URL
 * is read once, when the class loads, from a system property, with a built-in default. After the
 * first build, later calls return the cached instance.
 */
package com.belsalin.akcbrc.retrofit.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit resolves endpoint paths relative to this base, so it must end with a slash.
     */
    public static final String BASE_URL = System.getProperty("cable.api.url", "http://api.cable-service.example/service.asmx/");

    public static final String BASE_URL_SMS = System.getProperty("cable.sms.url", "https://www.smsidea.co.in/");
    private static Retrofit retrofit = null;
    private static Retrofit smsRetrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getOkHttpTimeOut())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getSmsClient() {
        if (smsRetrofit == null) {
            smsRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL_SMS)
                    .client(getOkHttpTimeOut())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return smsRetrofit;
    }


    /**
     * Builds a new OkHttpClient on each call, so the two Retrofit instances share no connection
     * pool. Connect and write time out after 300000 ms (5 minutes) and read after 150000 ms (2.5
     * minutes).
     */
    private static OkHttpClient getOkHttpTimeOut() {
        return new OkHttpClient.Builder()
                .connectTimeout(300000, TimeUnit.MILLISECONDS)
                .writeTimeout(300000, TimeUnit.MILLISECONDS)
                .readTimeout(150000, TimeUnit.MILLISECONDS).build();
    }
}
