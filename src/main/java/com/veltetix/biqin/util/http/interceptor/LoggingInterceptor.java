/*
 * Wraps okhttp's HttpLoggingInterceptor behind the app's own Logger and Level types and forwards
 * each intercepted call to it.
 */
package com.veltetix.biqin.util.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 打印请求和响应日志，交给 okhttp 的 HttpLoggingInterceptor 处理
 */
public class LoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor interceptor;

    public LoggingInterceptor(Logger logger) {
        // Until setLevel is called, the wrapped interceptor keeps okhttp's default level, NONE.
        interceptor = new HttpLoggingInterceptor(logger::log);
    }

    public LoggingInterceptor setLevel(Level level) {
        // Maps levels by constant name, which works because all four names match okhttp's levels;
        // returns this so calls can be chained.
        interceptor.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return interceptor.intercept(chain);
    }
}
