/*
 * Shows a modal yes/no prompt in the dialog_common layout: callers chain setMessage, setSubmitText
 * and setCallback, then show it, and onCreate copies the stored text into the views through
 * initViews. Either button reports its choice to the callback and then dismisses, while touches
 * outside the window do not close it.
 */
package com.veltetix.biqin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veltetix.biqin.R;

import java.util.Objects;

/**
 * 通用的确认弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional listener; when null, both buttons still dismiss but report nothing.
     */
    private ButtonCallback callback;

    private TextView messageView;
    private TextView submitButton;
    private TextView cancelButton;

    /**
     * Read only once, in initViews during onCreate, so text set after the dialog is first shown
     * does not reach the view.
     */
    private String message;
    private String submitText;
    private String cancelText;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Returns this so setters can be chained; must run before the first show to take effect.
     */
    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public ConfirmDialog setCallback(ButtonCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path does not call the callback.
        setCanceledOnTouchOutside(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
    }

    private void initViews() {
        messageView = findViewById(R.id.content);
        submitButton = findViewById(R.id.submit);
        submitButton .setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        messageView.setText(message);
        // Empty or null text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it receives a dialog that is still showing.
        switch (v.getId()) {
            case R.id.cancel:
                if (callback != null) {
                    callback.onResult(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (callback != null) {
                    callback.onResult(this, true);
                }
                dismiss();
                break;
        }
    }

    public interface ButtonCallback {
        void onResult(Dialog dialog, boolean submit);
    }
}
