/*
 * Builds one shared Retrofit ApiService over an OkHttp client, the first time getApi is called.
 * The client has 60-second connect and read timeouts, logs full bodies at debug level, and swaps
 * the central host for the school host where HostRewriteInterceptor allows it. A network
 * interceptor wraps apk download bodies in a progress body. Retrofit resolves calls against
 * AppConfig.centerServer, maps JSON with Gson, and can return RxJava2 types.
 */
package com.veltetix.biqin.b.http;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.http.interceptor.ApkInterceptor;
import com.veltetix.biqin.util.http.interceptor.HostRewriteInterceptor;
import com.veltetix.biqin.util.http.interceptor.LoggingInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiClient instance = null;

    private OkHttpClient okHttpClient = null;
    private Retrofit retrofit = null;
    private ApiService apiService = null;

    /**
     * The order matters: initRetrofit hands okHttpClient to the Retrofit builder, and create needs
     * the built retrofit.
     */
    private ApiClient() {
        initOkHttpClient();
        initRetrofit();
        apiService = retrofit.create(ApiService.class);
    }


    /**
     * The first call builds the client under the class lock. The second null check stops a thread
     * that waited on the lock from building a second client.
     */
    public static ApiService getApi() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null)
                    instance = new ApiClient();
            }
        }
        return instance.apiService;
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        LoggingInterceptor logInterceptor = new LoggingInterceptor(message -> LogUtils.logDebug(message));
        logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so HostRewriteInterceptor gets
        // the request after the logging interceptor passes it on.
        builder.addInterceptor(logInterceptor);
        builder.addInterceptor(new HostRewriteInterceptor());
        // A network interceptor sits closest to the network, so the apk body is wrapped before the
        // application interceptors receive the response.
        builder.addNetworkInterceptor(new ApkInterceptor());
        okHttpClient = builder.build();
    }

    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Every API path is resolved against the central server here. HostRewriteInterceptor may
        // later replace that host per request.
        builder.baseUrl(AppConfig.centerServer)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient);
        retrofit = builder.build();
    }
}
