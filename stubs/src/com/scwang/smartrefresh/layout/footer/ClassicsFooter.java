// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.footer.ClassicsFooter（本地实现）
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 加载更多的尾部：放在 SmartRefreshLayout 里，只在正在加载时显示一行提示
 */
public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        // The text never changes, while the library's footer changes its text and icon with each
        // state.
        setText("正在加载...");
    }
}
