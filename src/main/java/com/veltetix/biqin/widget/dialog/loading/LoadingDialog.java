/*
 * Builds a loading dialog. The Builder collects a message and two cancel flags, and create
 * inflates the loading layout, fills the tip text and applies the flags to a new themed dialog. By
 * default the dialog cannot be dismissed with the back key or by touching outside it.
 */
package com.veltetix.biqin.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veltetix.biqin.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private String message;
        /**
         * Starts true and decides in create whether the tip text shows the message or is removed
         * from the layout with GONE.
         */
        private boolean showMessage = true;
        private boolean cancelable = false;
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置是否可以按返回键取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置点击外部是否可以取消
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            // Each call to create inflates a new view and builds a new dialog, so one Builder can
            // produce several independent dialogs.
            LoadingDialog loadingDailog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            TextView msgText = (TextView) view.findViewById(R.id.tipTextView);

            if (showMessage) {
                msgText.setVisibility(View.VISIBLE);
                // 设置提示信息
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            loadingDailog.setContentView(view);
            // Flags not set on the Builder stay false here.
            loadingDailog.setCancelable(cancelable);
            loadingDailog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return loadingDailog;
        }
    }
}
