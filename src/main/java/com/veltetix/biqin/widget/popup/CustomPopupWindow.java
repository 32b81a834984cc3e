/*
 * Wraps PopupWindow so it is built through a Builder. The Builder fills PopupController.Params,
 * and create hands them to a fresh controller that sets content, size, touch handling and the
 * optional dim and animation, then measures the content view. Width and height report that
 * measured content size, and dismissing resets the host window's alpha to fully opaque.
 */
package com.veltetix.biqin.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 封装PopupWindow
 */
public class CustomPopupWindow extends PopupWindow {

    final PopupController controller;

    public interface OnPopupShowListener {
        void onShow(View view, int layoutId);
    }

    /**
     * Returns the content's measured width, not the width given to setWidth, and holds a real
     * value only after create has run measureView.
     */
    @Override
    public int getWidth() {
        return controller.contentView.getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return controller.contentView.getMeasuredHeight();
    }

    private CustomPopupWindow(Context context) {
        controller = new PopupController(context, this);
    }

    private static void measureContent(View contentView) {
        // UNSPECIFIED specs let the content report its natural size with no parent limit.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
    }

    static void measureView(View contentView) {
        measureContent(contentView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //PopupWindow关闭时，还原背景
        controller.setBackgroundAlpha(1.0f);
    }

    public static class Builder {

        private final PopupController.Params params;
        private OnPopupShowListener listener;

        public Builder(Context context) {
            params = new PopupController.Params(context);
        }

        /**
         * @param view contentView
         * @return Builder
         */
        public Builder setView(View view) {
            params.contentView = view;
            // Clearing the resource id makes apply use this view, so the show listener in create
            // is skipped for views set here.
            params.layoutResId = 0;
            return this;
        }

        /**
         * 设置宽高
         *
         * @param width  宽
         * @param height 高
         * @return Builder
         */
        public Builder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * 创建PopupWindow
         * 宽、高未设置时默认都是WRAP_CONTENT
         */
        public CustomPopupWindow create() {
            CustomPopupWindow popupWindow = new CustomPopupWindow(params.context);
            //将其他设置应用于PopupWindow
            params.apply(popupWindow.controller);
            //若OnPopupShowListener不为空,设置回调接口中的其他操作
            if (null != listener && params.layoutResId != 0) {
                listener.onShow(popupWindow.controller.contentView, params.layoutResId);
            }
            //测量View的宽/高
            measureView(popupWindow.controller.contentView);

            return popupWindow;
        }
    }
}
