package com.veltetix.biqin.b.http;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.http.interceptor.ApkInterceptor;
import com.veltetix.biqin.util.http.interceptor.HostRewriteInterceptor;
import com.veltetix.biqin.util.http.interceptor.LoggingInterceptor;

import d.x;

import g.n;
import g.q.a.h;

import java.util.concurrent.TimeUnit;

public class ApiClient {
    private static ApiClient instance = null;

    private x okHttpClient = null;
    private n retrofit = null;
    private ApiService apiService = null;

    private ApiClient() {
        initOkHttpClient();
        initRetrofit();
        apiService = retrofit.a(ApiService.class);
    }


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
        x.b_2 builder = new x.b_2();
        builder.a(60, TimeUnit.SECONDS)
                .b(60, TimeUnit.SECONDS);
        LoggingInterceptor logInterceptor = new LoggingInterceptor(message -> LogUtils.logDebug(message));
        logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        builder.a(logInterceptor);
        builder.a(new HostRewriteInterceptor());
        builder.b(new ApkInterceptor());
        okHttpClient = builder.a();
    }

    private void initRetrofit() {
        n.b_2 builder = new n.b_2();
        builder.a("https://center.server.example")
                .a(g.r.a.a_2.a())
                .a(h.a())
                .a(okHttpClient);
        retrofit = builder.a();
    }
}
