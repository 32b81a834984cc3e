/*
 * Callback receiving current and previous scroll offsets from ObservableHorizontalScrollView.
 */
package com.veltetix.biqin.widget;

public interface HorizontalScrollListener {
    void onScrollChanged(ObservableHorizontalScrollView who, int x, int y, int oldx, int oldy);
}
