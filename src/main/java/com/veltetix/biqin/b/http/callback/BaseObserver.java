/*
 * Base RxJava Observer for requests whose responses extend BaseBean: it saves the session id each
 * response carries, sends the result to handleSuccess or handleBusinessError, and turns transport
 * failures into toasts. Session timeout, login elsewhere or a locked account clears the stored
 * login through AppSession and opens MainActivity with a "type" extra of 1000; an HTTP 404 does
 * the same with 1001. The Disposable from onSubscribe is released in onError or onComplete through
 * dispose(), which subclasses may override to add their own cleanup.
 */
package com.veltetix.biqin.b.http.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.APP;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.MainActivity;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求回调
 */
public abstract class BaseObserver<T extends BaseBean> implements Observer<T> {
    protected Context context;
    private Disposable disposable;
    /**
     * When true, onNext leaves the stored session id untouched.
     */
    private boolean isCenter = false;

    public BaseObserver(Context context) {
        this.context = context;
    }

    public BaseObserver(Context context, boolean isCenterConnect) {
        this.context = context;
        this.isCenter = isCenterConnect;
    }

    /**
     * 开始请求
     */
    @Override
    public void onSubscribe(Disposable d) {
        // Kept so dispose() can cancel the subscription once the stream ends.
        this.disposable = d;
    }

    /**
     * 请求成功
     */
    @Override
    public void onNext(T baseBean) {
        // The session id is saved before the outcome is checked, so later requests use the newest
        // value even when this response reports an error.
        if (baseBean != null && !isCenter) {
            //保存用户Session
            AppSession.setSessionId(baseBean.getS());
        }

        if (baseBean.isSuccess()) {
            handleSuccess(baseBean);
        } else if (baseBean.isTimeout() || baseBean.isLoginOther() || baseBean.isUserLock()) {
            // 会话超时、异地登录或账号锁定：已登录时清除登录态，交予MainActivity统一处理
            if (AppSession.isLoggedIn()) {
                // Only taken while logged in, so a second expired response after logout shows no
                // toast and opens nothing; this path starts from the observer's own context
                // without FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1000);
                intent.putExtras(bundle);
                // Login state is cleared before the activity is started, so MainActivity already
                // sees the user as logged out.
                AppSession.clearSession();
                ToastUtils.showShortToast(baseBean.getD());
                context.startActivity(intent);
            }
            // A locked account also reaches handleBusinessError so the subclass can react; timeout
            // and login elsewhere reach neither handler.
            if (baseBean.isUserLock())
                handleBusinessError(baseBean);
        } else {
            // Any other failed result is left to the subclass.
            handleBusinessError(baseBean);
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onError(Throwable t) {
        LogUtils.logDebug(t.getMessage());
        if (t instanceof HttpException) {
            ToastUtils.showShortToastRes(R.string.common_network_error);
            HttpException exception = (HttpException) t;
            // Only a 404 logs the user out; other HTTP status codes just show the network error
            // toast.
            if (exception.code() == 404) {
                AppSession.setLoggedIn(false);
                AppSession.clearSession();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1001);
                // Started from the application context, which Android only allows with
                // FLAG_ACTIVITY_NEW_TASK, hence the flag below.
                Intent intent = new Intent(APP.getAppContext(), MainActivity.class);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                APP.getAppContext().startActivity(intent);
            }
        } else if (t instanceof SocketTimeoutException) {
            ToastUtils.showShortToastRes(R.string.common_network_timeout);
        } else if (t instanceof UnknownHostException || t instanceof ConnectException) {
            ToastUtils.showShortToastRes(R.string.common_network_connect_tip);
        } else {
            ToastUtils.showShortToast("2131689680" + t.getMessage());
        }
        // Runs for every error type, which in LoadingObserver also closes the loading dialog.
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }

    /**
     * The null and isDisposed checks plus clearing the field make repeat calls from onError and
     * onComplete harmless.
     */
    protected void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * 请求成功返回的通知
     *
     * @param bean json对象
     */
    protected abstract void handleSuccess(T bean);

    /**
     * 请求业务失败返回的通知
     *
     * @param bean json对象
     */
    protected abstract void handleBusinessError(T bean);

}
