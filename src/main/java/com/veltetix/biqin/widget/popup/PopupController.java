/*
 * Applies a popup's configuration to the PopupWindow the controller was created with. Params
 * stores the builder's choices, and apply pushes them through the private setters in a fixed
 * order: content first, then size and touch handling, then the optional background alpha and
 * animation. contentView holds the view finally shown, and CustomPopupWindow reads it directly for
 * measuring and size queries.
 */
package com.veltetix.biqin.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow控制器
 */
public class PopupController {

    private Context context;
    private PopupWindow popupWindow;
    /**
     * contentView的布局资源
     */
    private int layoutResId;
    private View customView;
    /**
     * 最终显示的View
     */
    View contentView;

    /**
     * Reassigned to the host activity's window each time setBackgroundAlpha runs.
     */
    private Window window;


    PopupController(Context context, PopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
    }

    /**
     * 布局资源来初始化
     */
    public void setContentLayout(int layoutResId) {
        this.customView = null;
        this.layoutResId = layoutResId;
        applyContent();
    }

    /**
     * contentView
     */
    public void setContentView(View contentView) {
        this.customView = contentView;
        this.layoutResId = 0;
        applyContent();
    }


    /**
     * 将contentView应用于PopupWindow
     */
    private void applyContent() {
        // A non-zero resource wins and inflates a new view on every call; otherwise the custom
        // view is used, and if that is also null, contentView keeps what it held before.
        if (layoutResId != 0) {
            //通过资源布局实例化Conten
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        } else {
            //通过View设置ContentView
            if (customView != null) {
                contentView = customView;
            }
        }
        popupWindow.setContentView(contentView);
    }

    /**
     * 设置宽/高
     * 宽或高为0时都使用WRAP_CONTENT，否则直接设置
     */
    private void setSize(int width, int height) {
        // Both sizes must be non-zero to be used, so (300, 0) makes both dimensions WRAP_CONTENT.
        if (0 != width && 0 != height) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 调节背景透明度
     *
     * @param backgroundAlpha 透明度
     */
    void setBackgroundAlpha(float backgroundAlpha) {
        // The context must be an Activity or this cast throws ClassCastException. The alpha dims
        // or restores the whole window behind the popup, with 1.0 fully opaque.
        window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = backgroundAlpha;
        window.setAttributes(params);
    }

    /**
     * 设置动画
     */
    private void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    /**
     * 设置Touch设置
     * 是否可以点击位于其边界之外的内容之外。
     */
    private void setTouchable(boolean touchable) {
        //透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //点击popupWindow外部可以消失
        popupWindow.setOutsideTouchable(touchable);
        //是否可获取焦点
        popupWindow.setFocusable(touchable);
    }

    /**
     * 其他设置参数
     */
    static class Params {
        public Context context;

        public View contentView;

        public int layoutResId;

        public int width;

        public int height;

        public float backgroundAlpha;

        public int animationStyle;

        /**
         * True by default, so the popup closes on outside taps and takes focus unless this is set
         * to false.
         */
        public boolean touchable = true;

        /**
         * These flags record that a value was chosen, so the zero defaults of backgroundAlpha and
         * animationStyle are not applied on their own.
         */
        public boolean hasBackgroundAlpha;

        public boolean hasAnimationStyle;

        public Params(Context mContext) {
            context = mContext;
        }

        /**
         * 将其他设置应用于PopupWindow
         */
        public void apply(PopupController controller) {
            // An explicit view takes precedence over a layout resource; with neither,
            // IllegalArgumentException is thrown before any other setting is applied.
            if (null != contentView) {
                controller.setContentView(contentView);
            } else if (0 != layoutResId) {
                controller.setContentLayout(layoutResId);
            } else {
                throw new IllegalArgumentException("PopupView's contentView is null");
            }
            //控制PopupWindow其他参数
            controller.setSize(width, height);
            controller.setTouchable(touchable);
            if (hasBackgroundAlpha) {
                controller.setBackgroundAlpha(backgroundAlpha);
            }
            if (hasAnimationStyle) {
                controller.setAnimationStyle(animationStyle);
            }
        }
    }
}
