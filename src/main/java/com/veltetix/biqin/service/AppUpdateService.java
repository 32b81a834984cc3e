/*
 * A start command with an intent creates the notification channel and progress notification,
 * subscribes once to DownloadEvent on RxBus, then asks AppUpdater to download. The subscriber
 * turns type 1 events into whole-percent notification updates and posts a type 3 event the first
 * time progress reaches 100. onDestroy disposes the subscription.
 */
package com.veltetix.biqin.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import com.veltetix.biqin.b.http.AppUpdater;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.event.DownloadEvent;
import com.veltetix.biqin.net.download.DownloadProgress;

/**
 * 下载新版APP：由 UpdateDialog 带着下载地址和版本号启动，进度显示在通知栏。
 * 下载中的进度由 ApkInterceptor 包装的响应体以 DownloadEvent 1 发出；下载完成时发出
 * DownloadEvent 3，MainActivity 收到后停止本服务，安装由 AppUpdater 完成。
 */
public class AppUpdateService extends Service {

    /**
     * 与 AppUpdater.initNotification 中的渠道一致
     */
    private static final String CHANNEL_ID = "APK_DOWNLOAD_CHANNEL_ID";

    private Disposable progressDisposable = null;
    private int lastProgress = -1;
    private boolean finished = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is no URL or version to download, so the service stops at once.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String downloadUrl = intent.getStringExtra("params_download_url");
        String versionName = intent.getStringExtra("params_version_name");

        // The channel is created before initNotification, whose notification uses the same channel
        // id. The subscription starts before downloadApk so that early progress events reach it.
        createNotificationChannel();
        AppUpdater.getInstance().initNotification();
        AppUpdater.getInstance().updateProgress(0);
        listenProgress();

        AppUpdater.getInstance().downloadApk(downloadUrl, versionName);
        return START_NOT_STICKY;
    }

    /**
     * 下载进度更新到通知栏，进度变化时才刷新
     */
    private void listenProgress() {
        // A second start while a download runs keeps the existing subscription, so lastProgress
        // and finished are not reset mid-download.
        if (progressDisposable != null) {
            return;
        }
        lastProgress = -1;
        finished = false;
        progressDisposable = RxBus.getInstance().toObservable(DownloadEvent.class).subscribe(downloadEvent -> {
            if (downloadEvent.getType() != 1 || downloadEvent.getProgress() == null) {
                return;
            }
            DownloadProgress progress = downloadEvent.getProgress();
            // 文件大小未知时（type 2）无法计算百分比
            if (progress.totalSize <= 0) {
                return;
            }
            int percent = progress.getProgress();
            // Only a change of percent refreshes the notification; two events that both give 41
            // cause one update.
            if (percent != lastProgress) {
                lastProgress = percent;
                AppUpdater.getInstance().updateProgress(percent);
            }
            // finished stops a second type 3 event when further events arrive at 100, so it is
            // posted once per subscription.
            if (percent >= 100 && !finished) {
                finished = true;
                RxBus.getInstance().post(new DownloadEvent(3));
            }
        });
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
    }
}
