/*
 * Reports each horizontal scroll change to one optional listener, after the view has handled the
 * change itself.
 */
package com.veltetix.biqin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可监听滚动的 HorizontalScrollView
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /**
     * Null means no one is listening; passing null to the setter detaches the current listener.
     */
    private HorizontalScrollListener scrollViewListener = null;

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(HorizontalScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes this view and the new and old offsets in the order onScrollChanged received
            // them.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
