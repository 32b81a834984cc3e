/*
 * Network interceptor that wraps the body of any response whose URL ends in "apk"
 * (case-insensitive) in a ProgressResponseBody, tagged with a DownloadProgress holding the URL.
 * Other responses are rebuilt unchanged.
 */
package com.veltetix.biqin.util.http.interceptor;

import com.veltetix.biqin.net.download.DownloadProgress;
import com.veltetix.biqin.net.download.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class ApkInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return wrapIfApk(chain.proceed(chain.request()));
    }

    private Response wrapIfApk(Response originResponse) {
        // A missing response or body is passed through untouched.
        if (originResponse == null || originResponse.body() == null) return originResponse;
        return buildApkResponse(originResponse);
    }

    private Response buildApkResponse(Response originResponse) {
        String url = originResponse.request().url().toString();
        Response.Builder builder = originResponse.newBuilder();
        // Takes the text after the last dot of the full URL. "a/b.apk" matches, but "b.apk?t=1"
        // gives "apk?t=1" and does not.
        String fileSuffix = url.substring(url.lastIndexOf(".") + 1);
        if (fileSuffix.equalsIgnoreCase("apk")) {
            DownloadProgress info = new DownloadProgress();
            info.setUrl(originResponse.request().url().toString());
            return builder
                    .body(new ProgressResponseBody(originResponse.body(), info))
                    .build();
        }
        else {
            return builder.build();
        }
    }
}
