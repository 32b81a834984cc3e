// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.header.ClassicsHeader（本地实现）
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 刷新头：放在 SmartRefreshLayout 里，只在正在刷新时显示一行提示
 */
public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        // The text never changes, while the library's header changes its text, icon and update
        // time with each state.
        setText("正在刷新...");
    }
}
