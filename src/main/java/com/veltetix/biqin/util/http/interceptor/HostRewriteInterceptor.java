/*
 * Application interceptor that, when AppConfig.schoolServer is set, sends requests to the school
 * server by replacing the centerServer text in the URL. URLs containing a listed path, or ending
 * in "apk", stay on the central server.
 */
package com.veltetix.biqin.util.http.interceptor;

import com.veltetix.biqin.app.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class HostRewriteInterceptor implements Interceptor {
    private static String[] apiPaths = new String[]{
            "SchoolList",
            "Version",
    };

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String url = chain.request().url().toString();
        // This is a plain substring replace, so a URL that does not contain centerServer passes
        // through unchanged.
        if (StringUtils.isNotEmpty(AppConfig.schoolServer)&&!isExcludedUrl(url)) builder.url(url.replace(AppConfig.centerServer, AppConfig.schoolServer));
        return chain.proceed(builder.build());
    }

    /**
     * Uses contains, so any URL with "Version" anywhere in it, such as ".../getVersionInfo", is
     * excluded.
     */
    public static boolean isExcludedUrl(String url) {
        for (String api : apiPaths) {
            if (url.contains(api)) {
                return true;
            }
        }
        //apk download
        String suffix = url.substring(url.lastIndexOf(".") + 1);
        if (suffix.equalsIgnoreCase("apk")) return true;
        return false;
    }
}
