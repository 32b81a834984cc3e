/*
 * Lets the user pick one of four check-in statuses and hands the chosen code to a listener when OK
 * is pressed. onCreateView builds the view and wires the radio group, which keeps the status field
 * current. onViewStateRestored then fills the title, adding the name given to setName.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veltetix.biqin.R;
import com.veltetix.biqin.util.ViewUtils;

/**
 * @description 编辑签到消息对话框
 */
public class CheckinModifyDialog extends BaseDialog {

    private TextView title;

    /**
     * Public no-arg constructor is required for system recreation; callers use newInstance, which
     * attaches an empty arguments bundle.
     */
    public CheckinModifyDialog() {
    }

    public static CheckinModifyDialog newInstance() {
        CheckinModifyDialog selectDialog = new CheckinModifyDialog();
        Bundle bundle = new Bundle();
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    /**
     * Status codes are 1 for rb_normal, 2 for rb_truant, 3 for rb_late and 4 for rb_early. The
     * value stays 1 if the user confirms without choosing.
     */
    private int status = 1;
    private String name = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_checkin, container);

        title = (TextView) rootView.findViewById(R.id.tv_title);
        RadioGroup rg_status = (RadioGroup) rootView.findViewById(R.id.rg_status);
        rg_status.setOnCheckedChangeListener((group, checkedId) -> {

            // An id outside the four buttons leaves status unchanged.
            switch (checkedId) {
                case R.id.rb_normal:
                    status = 1;
                    break;
                case R.id.rb_truant:
                    status = 2;
                    break;
                case R.id.rb_late:
                    status = 3;
                    break;
                case R.id.rb_early:
                    status = 4;
                    break;
            }
        });

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dismiss();
        });

        // The callback is optional; without it OK just closes the dialog.
        rootView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            if (callback != null) {
                callback.onStatusSelected(status);
            }
            dismiss();
        });

        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The title is filled here rather than in onCreateView, but it reads the name field, so
        // setName has to be called before the view is restored. With no name, the title ends in
        // two spaces.
        ViewUtils.setText(title, getString(R.string.dialog_checkin_title) + "  " + name);
    }

    public void setName(String name) {
        this.name = name;
    }

    private OnStatusSelectedListener callback;

    public void setCallback(OnStatusSelectedListener callback) {
        this.callback = callback;
    }

    public interface OnStatusSelectedListener {
        void onStatusSelected(int status);
    }
}
