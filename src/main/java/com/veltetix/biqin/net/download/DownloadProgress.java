package com.veltetix.biqin.net.download;

/**
 * 文件下载进度信息类
 */
public class DownloadProgress {

    public long downloadedSize;  //已下载的文件大小

    public long totalSize;       //下载文件总大小

    public void setUrl(String url) {
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadSize) {
        this.downloadedSize = downloadSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 获取当前下载文件进度
     */
    public int getProgress() {
        // Percent as 0..100, e.g. 512 of 2048 bytes gives 25. An unset or unknown
        // totalSize (0 or -1) gives 0.
        if (totalSize <= 0) {
            return 0;
        }
        return (int) (downloadedSize * 100 / totalSize);
    }

}
