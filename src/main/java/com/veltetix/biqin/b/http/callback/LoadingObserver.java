/*
 * Adds a LoadingDialog to BaseObserver: the dialog is shown in the constructor and closed when the
 * request ends, because dispose() is overridden to dismiss it before the base cleanup runs. The
 * dialog therefore appears as soon as the observer is built, before any subscription exists, and
 * needs a Context able to host a dialog.
 */
package com.veltetix.biqin.b.http.callback;

import android.content.Context;

import androidx.annotation.StringRes;

import com.veltetix.biqin.R;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.widget.dialog.loading.LoadingDialog;

/**
 * 带有Loading效果的请求回调
 */
public abstract class LoadingObserver<T extends BaseBean> extends BaseObserver<T> {
    /**
     * The dialog field tracks the shown instance so dismissDialog closes it exactly once.
     */
    private LoadingDialog.Builder dialogBuilder = null;
    private LoadingDialog dialog = null;

    public LoadingObserver(Context context) {
        super(context);
        // Default case: the common_loading text and a cancelable dialog.
        showDialog(context, context.getString(R.string.common_loading), true);
    }

    public LoadingObserver(Context context, @StringRes int tipResId, boolean cancelable) {
        super(context);
        showDialog(context, tipResId, cancelable);
    }

    /**
     * The two overloads differ only in how the message is resolved; touch-outside cancel is always
     * enabled whatever cancelable says.
     */
    public void showDialog(Context context, String message, boolean cancelable) {
        dialogBuilder = new LoadingDialog.Builder(context);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(cancelable);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    public void showDialog(Context context, @StringRes int tipResId, boolean cancelable) {
        dialogBuilder = new LoadingDialog.Builder(context);
        dialogBuilder.setMessage(context.getString(tipResId));
        dialogBuilder.setCancelable(cancelable);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Clearing the field makes repeated dismiss calls no-ops.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void dispose() {
        // Dismissed first because super.dispose() does nothing once the disposable is null, yet
        // the dialog must still close.
        dismissDialog();
        super.dispose();
    }

    @Override
    public void onNext(T bean) {
        super.onNext(bean);
    }
}
