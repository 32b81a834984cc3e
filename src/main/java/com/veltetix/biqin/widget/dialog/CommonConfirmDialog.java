/*
 * Asks the user to confirm or cancel a message, with an optional title, and reports the answer to
 * a listener before closing. Callers set title, content and listener through chained setters
 * before showing. onCreateView reads them once to fill the views, and onClick handles both
 * buttons.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.veltetix.biqin.R;

import org.apache.commons.lang3.StringUtils;

public class CommonConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentView;
    private TextView submitButton;
    private TextView cancelButton;
    private TextView titleView;
    private String content;
    private String title;
    private String submitText;
    private String cancelText;

    public CommonConfirmDialog() {
    }

    public static CommonConfirmDialog newInstance() {
        CommonConfirmDialog selectDialog = new CommonConfirmDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    /**
     * Returns this for chaining. The value is read only in onCreateView, so a later call does not
     * change a view that is already built.
     */
    public CommonConfirmDialog setContent(String string) {
        this.content = string;
        return this;
    }

    public CommonConfirmDialog setTitle(String string) {
        this.title = string;
        return this;
    }

    /**
     * Optional; without it, either button only closes the dialog.
     */
    private OnConfirmListener listener;

    public CommonConfirmDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_confirm, container);

        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.content);
        submitButton = rootView.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // A null or empty title hides the title view and takes it out of the layout.
        if (StringUtils.isNotEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }else {
            titleView.setVisibility(View.GONE);
        }

        // Content is set as given; a null content shows as empty text.
        contentView.setText(content);

        // Button labels are only replaced when a non-empty text is present; otherwise the layout's
        // own labels stay.
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        return rootView;
    }

    public interface OnConfirmListener {
        void onConfirm(DialogFragment dialog, boolean isOk);
    }

    /**
     * The listener gets this dialog and true for submit or false for cancel. It is called before
     * dismiss, so the dialog is still showing when it runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onConfirm(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onConfirm(this, true);
                }
                dismiss();
                break;
            default:
                break;
        }

    }

}
