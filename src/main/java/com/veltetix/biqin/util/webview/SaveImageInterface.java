/*
 * Lets a web page save an image to the device. A page calls saveImage through the JavaScript
 * bridge, ImageLoader stores the image off the main thread in the directory from
 * FileUtils.getImageDir, and the returned path goes to a media scanner and appears in a toast. The
 * constructor opens one scanner connection that every download reuses. Each download's
 * subscription is collected in a CompositeDisposable that is created on first use. As a lifecycle
 * observer, onDestroy disconnects the scanner and cancels pending saves, but only once the owner
 * has added this object to its Lifecycle.
 */
package com.veltetix.biqin.util.webview;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.FileUtils;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.imageutil.ImageLoader;

public class SaveImageInterface implements DefaultLifecycleObserver {

    private Context context;
    private CompositeDisposable disposables = null;
    private MediaScannerConnection mediaScanner = null;

    /**
     * Keeps the context for string lookups and for the save call, and connects the scanner once so
     * later downloads share the connection; its callbacks only log.
     */
    public SaveImageInterface(Context mContext) {
        context = mContext;
        mediaScanner = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                LogUtils.logDebug("onMediaScannerConnected");
            }

            @Override
            public void onScanCompleted(String s, Uri uri) {
                LogUtils.logDebug("onScanCompleted:" + s + ","+uri.toString());
            }
        });
        mediaScanner.connect();
    }

    /**
     * 供网页调用：保存图片到本地
     */
    @JavascriptInterface
    public void saveImage(String url){
        downloadImage(url);
    }

    private void downloadImage(String url){
        // The save runs on the scheduler passed to subscribeOn(), and results are handled on the one passed
        // to the following observeOn(); the emitter never calls onComplete, so each subscription stays in
        // the container until onDestroy.
        Observable.create( (ObservableOnSubscribe<String>) emitter -> emitter.onNext(ImageLoader.saveImage(context, url, FileUtils.getImageDir())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Holding the subscription lets onDestroy cancel a save that is still
                        // running when the owner goes away.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        // s is the path returned by ImageLoader.saveImage; scanning it with a JPEG
                        // MIME type lets the gallery index the new file.
                        mediaScanner.scanFile(s,"image/jpeg");
                        // The string resource is a format pattern whose placeholder receives the
                        // saved path.
                        ToastUtils.showLongToast(String.format(context.getString(R.string.common_download_tip), s));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed save is only logged, so the page gets no result and no toast
                        // appears.
                        LogUtils.logError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void addDisposable(Disposable disposableObserver) {
        // The container is created on first use, so an instance that never saves allocates none.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposableObserver);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mediaScanner != null) {
            mediaScanner.disconnect();
        }
        if (disposables != null) {
            LogUtils.logDebug("清空保存图片线程");
            disposables.clear();
        }
    }

}
