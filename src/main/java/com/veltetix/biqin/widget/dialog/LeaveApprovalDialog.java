/*
 * Bottom sheet that collects a free-text reason for a leave approval. onCreate applies a no-title
 * style, onStart stretches the window to full width at the bottom, and onActivityCreated sets the
 * slide animation. Submit hands the typed text to SubmitCallback and dismisses; cancel only
 * dismisses.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;

/**
 *
 * 请假审批时，填写理由的弹窗
 *
 */
public class LeaveApprovalDialog extends DialogFragment {

    protected View rootView;
    /**
     * When false, the dialog can be closed neither by back nor by outside touch; both onCreate and
     * onActivityCreated apply it.
     */
    private   boolean  cancelable  = true;
    private   SubmitCallback       callback   = null;

    public LeaveApprovalDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog);
        if (!cancelable) {
            setCancelable(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_leave_approval, container);
        EditText et_content = rootView.findViewById(R.id.et_content);

        // Submits whatever was typed, including empty text, and always dismisses afterwards.
        rootView.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (callback != null) {
                callback.onContentSubmitted(ViewUtils.getText((TextView) et_content));
            }
            dismiss();
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        return rootView;
    }

    @Override
    public void onStart() {
        // Window attributes are set before super.onStart so the full-width, bottom-aligned layout
        // applies when the dialog appears.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(attributes);
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set on the dialog's own window before super runs so the bottom animation is in place for
        // the first show.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.Animation_Bottom_Dialog;
        if (!cancelable) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showIn(FragmentActivity activity) {
        // Uses an empty tag, so the instance cannot be told apart by tag in the fragment manager.
        show(activity.getSupportFragmentManager(), "");
    }


    /**
     * Attaches an empty arguments bundle; callbacks are set afterwards through setCallback.
     */
    public static LeaveApprovalDialog newInstance() {
        LeaveApprovalDialog selectDialog = new LeaveApprovalDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    public interface SubmitCallback {
        void onContentSubmitted(String content);
    }
}
