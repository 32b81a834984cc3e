package com.veltetix.biqin.util.http.interceptor;

import com.veltetix.biqin.net.download.DownloadProgress;
import com.veltetix.biqin.net.download.ProgressResponseBody;

import d.c0;
import d.u;

import java.io.IOException;

public class ApkInterceptor implements u {
    @Override
    public c0 a(u.a_2 chain) throws IOException {
        return wrapIfApk(chain.a(chain.request()));
    }

    private c0 wrapIfApk(c0 originResponse) {
        if (originResponse == null || originResponse.a() == null) return originResponse;
        return buildApkResponse(originResponse);
    }

    private c0 buildApkResponse(c0 originResponse) {
        String url = originResponse.u().g().toString();
        c0.a_2 builder = originResponse.r();
        String fileSuffix = url.substring(url.lastIndexOf(".") + 1);
        if (fileSuffix.equalsIgnoreCase("apk")) {
            DownloadProgress info = new DownloadProgress();
            info.setUrl(originResponse.u().g().toString());
            return builder
                    .body(new ProgressResponseBody(originResponse.a(), info))
                    .build();
        }
        else {
            return builder.build();
        }
    }
}
