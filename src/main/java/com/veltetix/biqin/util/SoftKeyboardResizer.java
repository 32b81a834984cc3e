/*
 * Resizes an activity's content when the soft keyboard opens. A global layout listener on the
 * first child of the content frame compares the visible window height with the root view height
 * after each layout. While the keyboard covers part of the window, it sets the child's height to
 * the visible area, and it restores the first measured height once the keyboard hides. install
 * must run after setContentView, because the constructor reads that child and its FrameLayout
 * parameters.
 */
package com.veltetix.biqin.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    private View contentView;
    private int lastUsableHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private boolean isFirstLayout = true;
    private int originalContentHeight;
    private int statusBarHeight;

    /**
     * The registered listener holds the new instance, so the caller keeps no reference.
     */
    public static void install(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        contentView = ( (FrameLayout) activity.findViewById(android.R.id.content) ).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The first layout records the unshrunk height used later to restore the view.
                if (isFirstLayout) {
                    originalContentHeight = contentView.getHeight();
                    isFirstLayout = false;
                }
                possiblyResizeContent();
            }
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void possiblyResizeContent() {
        int usableHeightNow = computeUsableHeight();
        // lastUsableHeight starts at 0, so the first layout always passes; later layouts act only
        // when the visible height changes.
        if (usableHeightNow != lastUsableHeight) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap above a quarter of the root height counts as a keyboard. Example: a root of
            // 1920 and a visible height of 1100 give a gap of 820, which is more than 480, so the
            // height becomes 1100, plus the status bar height on API 19 and later.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                contentLayoutParams.height = originalContentHeight;
            }
            contentView.requestLayout();
            lastUsableHeight = usableHeightNow;
        }
    }

    /**
     * Height of the window area not covered by system bars or the keyboard.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
