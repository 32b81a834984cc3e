/*
 * Callback receiving current and previous scroll offsets from ObservableScrollView.
 */
package com.veltetix.biqin.widget;

public interface ScrollListener {
    void onScrollChanged(ObservableScrollView who, int x, int y, int oldx, int oldy);
}
