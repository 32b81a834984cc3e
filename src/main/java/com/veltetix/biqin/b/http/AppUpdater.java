/*
 * Handles in-app updates. It compares the server's version code with the installed one and either
 * offers an update dialog or shows a "latest version" toast. downloadApk fetches the file
 * asynchronously, writes it to the apk file FileUtils names after the version, and then starts the
 * system installer. After launching the installer it stops AppUpdateService and cancels
 * notification 1. That notification is posted by updateProgress, which builds it on first use.
 * installApk cancels it through the manager that initNotification sets, so initNotification or
 * updateProgress must have run before an install.
 */
package com.veltetix.biqin.b.http;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Version;
import com.veltetix.biqin.service.AppUpdateService;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.widget.dialog.UpdateDialog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * APP在线升级
 */
public class AppUpdater {
    private static AppUpdater instance = null;
    private AppUpdater() {
    }
    /**
     * Returns the shared updater, creating it on the first call.
     */
    public static AppUpdater getInstance() {
        if (instance == null) {
            instance = new AppUpdater();
            synchronized (AppUpdater.class) {
                if (instance == null)
                    instance = new AppUpdater();
            }
        }
        return instance;
    }


    /**
     * 检查更新
     */
    public void checkUpdate(FragmentActivity activity) {
        // Requests the latest version through the cache service. The observer's handlers decide
        // between the dialog and a toast.
        ServiceRegistry.getInstance().getCache()
                .getVersion(new BaseObserver<BaseBean<Version>>(activity, true) {
                    @Override
                    protected void handleSuccess(BaseBean<Version> baseBean) {
                        int versionCode = AppInfo.getVersionCode(activity);
                        Version version = baseBean.getData();
                        // Compares integer version codes. With installed 12 and server 13 the
                        // dialog opens with the name, notes and download URL; with 13 and 13 the
                        // toast appears instead.
                        if (versionCode < version.getVersionCode()) {
                            UpdateDialog dialog = UpdateDialog.newInstance();
                            dialog.setUpdateInfo(version.getVersionName(), version.getUpdateContent(), version.getDownloadUrl());
                            dialog.showInActivity(activity);
                        }
                        else {
                            ToastUtils.showShortToastRes(R.string.version_is_this_latest_version);
                        }
                    }

                    @Override
                    protected void handleBusinessError(BaseBean<Version> baseBean) {
                        // A business error shows the bean's getD text as a toast.
                        ToastUtils.showShortToast(baseBean.getD());
                    }
                });
    }


    /**
     * 下载新版APP
     */
    public void downloadApk(String downloadUrl, final String versionName) {
        Call<ResponseBody> call = ServiceRegistry.getInstance().getCache().fetchFileByUrl(downloadUrl);
        // enqueue runs the request asynchronously and reports back through the callbacks below.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response and a failed file write both end in the same download-failure
                // toast.
                if (response.isSuccessful()) {
                    File apk = FileUtils.getApkFile(versionName);
                    boolean downLoadSuccess = writeToFile(apk, response.body());
                    if (downLoadSuccess) {
                        // The installer starts only after the whole body has been written to the
                        // apk file.
                        installApk(apk);
                    }
                    else {
                        ToastUtils.showShortToastRes(R.string.version_download_failure);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.version_download_failure);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged, with no toast.
                LogUtils.logDebug(t.getMessage());
            }
        });
    }

    /**
     * Copies the body into the file in 1 KB chunks until read returns -1. It returns true after
     * flushing, and false if copying throws IOException.
     */
    private boolean writeToFile(File futureStudioIconFile, ResponseBody body) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[1024];
            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            inputStream = body.byteStream();
            outputStream = new FileOutputStream(futureStudioIconFile);

            while (true) {
                int read = inputStream.read(fileReader);

                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);

                fileSizeDownloaded += read;
            }

            // Flushes so every written byte reaches the file before success is reported.
            outputStream.flush();

            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
               // A return inside finally replaces the try's result, so an error while closing
               // turns a finished copy into false.
               return false;
            }
        }
    }

    private void installApk(File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the installer is started from the application context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //兼容7.0安装
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(APP.getAppContext(), "com.veltetix.biqin.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        APP.getAppContext().startActivity(intent);
        // Once the installer is launched, the download service is stopped and notification 1 is
        // removed.
        Intent serviceIntent = new Intent(APP.getAppContext(), AppUpdateService.class);
        APP.getAppContext().stopService(serviceIntent);
        notificationManager.cancel(1);
    }

    /**
     * State shared by initNotification, updateProgress and installApk; all of them use
     * notification id 1.
     */
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Prepares the progress notification on channel "APK_DOWNLOAD_CHANNEL_ID" at 0 of 100. On
     * Android 8 and later a notification shows only if that channel exists. Auto-cancel is off, so
     * a tap does not dismiss it.
     */
    public void initNotification(){
        notificationManager = (NotificationManager) APP.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(APP.getAppContext(), "APK_DOWNLOAD_CHANNEL_ID");
        notificationBuilder
                .setContentTitle(APP.getAppContext().getString(R.string.version_updating))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setLargeIcon(BitmapFactory.decodeResource(APP.getAppContext().getResources(), R.mipmap.ic_launcher_round))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(false)
                .setContentText(APP.getAppContext().getString(R.string.version_download_progress) + 0 +"%")
                .setProgress(100, 0, false);
        notification = notificationBuilder.build();
    }
    /**
     * Builds the notification on first use, then reposts id 1 with the new value. progress is a
     * percentage against a maximum of 100; for example, 42 fills the bar to 42/100 and the text
     * ends in "42%".
     */
    public void updateProgress(int progress) {
        if(notificationManager ==null){
           initNotification();
        }
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(APP.getAppContext().getString(R.string.version_download_progress) + progress +"%");
        notification = notificationBuilder.build();
        notificationManager.notify(1, notification);
    }
}
