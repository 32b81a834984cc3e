package com.veltetix.biqin.util.http.interceptor;

import com.veltetix.biqin.app.AppConfig;

import d.a0;
import d.c0;
import d.u;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class HostRewriteInterceptor implements u {
    private static String[] apiPaths = new String[]{
            "SchoolList",
            "Version",
    };

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0.a_2 builder = chain.request().f();
        String url = chain.request().g().toString();
        if (StringUtils.isNotEmpty(AppConfig.schoolServer)&&!isExcludedUrl(url)) builder.url(url.replace("https://center.server.example", AppConfig.schoolServer));
        return chain.a(builder.build());
    }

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
