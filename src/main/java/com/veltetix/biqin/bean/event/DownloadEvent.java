/*
 * Carries download status. type gives the state, and progress is attached only for type 1.
 */
package com.veltetix.biqin.bean.event;

import com.veltetix.biqin.net.download.DownloadProgress;

/**
 * 下载事件
 * type 1: 下载中，progress 为当前进度
 * type 2: 文件大小未知
 * type 3: 下载结束，停止更新服务
 */
public class DownloadEvent {

    private int type;
    private DownloadProgress progress;

    /**
     * For types 2 and 3, which carry no progress; getProgress then returns null.
     */
    public DownloadEvent(int type) {
        this.type = type;
    }

    public DownloadEvent(int type, DownloadProgress progress) {
        this.type = type;
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DownloadProgress getProgress() {
        return progress;
    }

    public void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }
}
