/*
 * A forwarding source that adds each chunk's byte count to the shared DownloadProgress and, after
 * every non-empty read, posts a DownloadEvent with code 1 carrying that same object.
 */
package com.veltetix.biqin.net.download;

import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.event.DownloadEvent;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import java.io.IOException;

/**
 * 包装Source，在这里获取已读的字节并计算进度
 */
public class ProgressSource extends ForwardingSource {

    private DownloadProgress progressInfo;

    public ProgressSource(Source source, DownloadProgress progressInfo, boolean lengthKnown) {
        super(source);
        this.progressInfo = progressInfo;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // read() returns the number of bytes read, or -1 if this source is exhausted.
        if (bytesRead != -1) {
            // Adds to whatever the object already holds, e.g. reads of 8192 then 4096 bytes give
            // 12288; a reused DownloadProgress carries on from its old count.
            long newDownloadedSize = progressInfo.getDownloadedSize() + bytesRead;
            progressInfo.setDownloadedSize(newDownloadedSize);
            // 下载中
            RxBus.getInstance().post(new DownloadEvent(1, progressInfo));
        }
        // -1 is passed through unchanged so the caller still sees the end of the stream.
        return bytesRead;
    }

}
