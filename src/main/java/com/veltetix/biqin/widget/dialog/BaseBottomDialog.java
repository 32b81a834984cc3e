/*
 * Shows a dialog fragment as a full-width, content-height window pinned to the bottom of the
 * screen. onCreate picks a no-title style, onStart sizes and places the window before the
 * superclass runs, and onActivityCreated sets the enter/exit animation. When cancelable is false,
 * onActivityCreated also turns off back-key and outside-touch dismissal. showInActivity adds the
 * dialog through the activity's support fragment manager.
 */
package com.veltetix.biqin.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veltetix.biqin.R;

/**
 * @description 底部弹出菜单Fragment
 */
public class BaseBottomDialog extends DialogFragment {

    protected View rootView;
    private boolean cancelable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog);
        if (!cancelable) {
            setCancelable(false);
        }
    }


    @Override
    public void onStart() {
        // getAttributes hands back the window's layout params; the edits only take effect once
        // they are written back with setAttributes below.
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        this.getDialog().getWindow().setAttributes(attributes);
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        // Set on the params object only; it reaches the window when onStart writes these
        // attributes back.
        attributes.windowAnimations = R.style.Animation_Bottom_Dialog;
        if (!cancelable) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showInActivity(FragmentActivity activity) {
        this.show(activity.getSupportFragmentManager(), "");
    }

}
