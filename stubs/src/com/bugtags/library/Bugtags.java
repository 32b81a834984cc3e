// 替代 Bugtags SDK 的 com.bugtags.library.Bugtags（本地替身：问题反馈服务在此不可用，各方法不做任何事）
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /**
     * These do nothing here, unlike the Bugtags SDK, which records activity and touch events.
     */
    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }
}
