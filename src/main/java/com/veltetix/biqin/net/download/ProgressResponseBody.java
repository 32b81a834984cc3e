/*
 * Wraps an OkHttp ResponseBody so reading it updates a shared DownloadProgress. The first source()
 * call records the total size and wraps the raw source in ProgressSource, which posts RxBus events
 * as bytes arrive; an unknown length posts a DownloadEvent with code 2 from contentLength().
 */
package com.veltetix.biqin.net.download;

import androidx.annotation.Nullable;

import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.event.DownloadEvent;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

/**
 * 包装原始的ResponseBody，在读取数据时更新下载进度
 */
public class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;

    private BufferedSource bufferedSource;

    private DownloadProgress progressInfo;

    private boolean lengthKnown;

    public ProgressResponseBody(ResponseBody responseBody, DownloadProgress progressInfo) {
        this.responseBody = responseBody;
        this.progressInfo = progressInfo;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 when the length is unknown; every call in that case posts the event
        // again, including the one made from source().
        long result = responseBody.contentLength();
        if (result == -1) {
            lengthKnown = false;
            // 文件大小未知
            RxBus.getInstance().post(new DownloadEvent(2));
        } else {
            lengthKnown = true;
        }
        return result;
    }

    @Override
    public BufferedSource source() {
        // Built once so all readers share one buffered stream and each byte is counted only once.
        if (bufferedSource == null) {
            // The total is stored before reading starts so getProgress has a denominator; with -1
            // it keeps returning 0.
            progressInfo.setTotalSize(contentLength());
            ProgressSource progressSource = new ProgressSource(responseBody.source(), progressInfo, lengthKnown);
            bufferedSource = Okio.buffer(progressSource);
        }
        return bufferedSource;
    }
}
