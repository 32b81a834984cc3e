/*
 * Configures the Logger library with a compact format under the tag "biqinlog" and gates every
 * message from that adapter on the static debugEnabled flag. The log methods forward to Logger,
 * optionally with a per-call tag.
 */
package com.veltetix.biqin.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {
    private static boolean debugEnabled = true;

    public static void setDebugMode(boolean isDebug) {
        debugEnabled = isDebug;
        initLogger();
    }

    public static void initLogger() {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // 可选的
                .methodCount(0)         // 显示多少行方法调用信息
                .methodOffset(0)        // 隐藏内部方法调用到偏移量
                .tag("biqinlog")
                .build();

        // isLoggable reads debugEnabled on every call, so a later setDebugMode change also applies
        // to adapters added earlier. Each initLogger call adds one more adapter.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return debugEnabled;
            }
        });
    }

    public static void logDebug(String msg) {
        Logger.d(msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        // Logger.t applies the tag to this one message only.
        Logger.t(tag).d(msg);
    }

    public static void logError(String msg) {
        Logger.e(msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        Logger.t(tag).e(msg);
    }
}
