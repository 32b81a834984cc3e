/*
 * Adds nothing of its own: it only passes the context on to LoadingObserver.
 */
package com.veltetix.biqin.util.rx;

import android.content.Context;

import com.veltetix.biqin.b.rx.LoadingObserver;

/**
 * 显示加载对话框的 Observer，收到第一个结果时关闭（见 LoadingObserver）
 */
public class RxObserver<T> extends LoadingObserver<T> {

    public RxObserver(Context context) {
        super(context);
    }
}
