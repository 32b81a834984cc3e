/*
 * Observer that shows a cancelable loading dialog as soon as it is constructed and closes it on
 * the first item, an error or completion. On error or completion it also disposes the subscription
 * that onSubscribe stored. Subclasses can call dispose to cut the stream sooner.
 */
package com.veltetix.biqin.b.rx;

import android.app.Dialog;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.widget.dialog.loading.LoadingDialog;

/**
 * 显示加载对话框的 Observer
 *
 */

public class LoadingObserver<T> implements Observer<T> {

    private Disposable disposable;

    private LoadingDialog.Builder loadingDialog = null;
    private LoadingDialog dialog = null;

    /**
     * The dialog appears during construction, before any subscription exists, using the common
     * loading string.
     */
    public LoadingObserver(Context context) {
        show(context, context.getString(R.string.common_loading));
    }

    /**
     * Builds and shows a new dialog on each call and keeps a reference to the latest one only, so
     * only that dialog is dismissed later.
     */
    public void show(Context context, String message) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        loadingDialog = builder;
        dialog = loadingDialog.create();
        dialog.show();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onNext(T t) {
        // Only the first item closes the dialog; on later items the field is already null, so this
        // does nothing.
        dismissDialog();
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.logError(t.getMessage());
        dismissDialog();
        this.dispose();
    }

    @Override
    public void onComplete() {
        dismissDialog();
        this.dispose();
    }

    protected void dispose() {
        // The guard makes repeated calls harmless, since onError and onComplete both reach here.
        // Clearing the field lets later calls skip the check.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void dismissDialog() {
        // Copies the field to a local and nulls the field, so each shown dialog is dismissed at
        // most once.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

}
