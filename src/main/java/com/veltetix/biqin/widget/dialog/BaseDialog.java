/*
 * Shows a dialog fragment as a centered window, four fifths of the screen width wide and as tall
 * as its content, using the same style and animation as the bottom variant. The lifecycle order
 * matches it: onCreate picks the style, onActivityCreated sets animation and cancel behavior, and
 * onStart sizes the window. showInActivity also keeps the activity in a public field for
 * subclasses and callers.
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
import com.veltetix.biqin.util.ScreenUtils;

/**
 * @description 弹出菜单Fragment
 */
public class BaseDialog extends DialogFragment {

    protected View rootView;
    /**
     * Set only by showInActivity; stays null when the dialog is shown some other way.
     */
    public FragmentActivity activity;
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
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        // Divides before multiplying, so the remainder is lost: a 1082-pixel screen gives 1082 / 5
        // = 216, then 216 * 4 = 864.
        attributes.width = ScreenUtils.screenWidth / 5 * 4;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        this.getDialog().getWindow().setAttributes(attributes);
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        WindowManager.LayoutParams attributes = this.getDialog().getWindow().getAttributes();
        attributes.windowAnimations = R.style.Animation_Bottom_Dialog;
        if (!cancelable) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    public void showInActivity(FragmentActivity activity) {
        this.activity = activity;
        this.show(activity.getSupportFragmentManager(), "");
    }

}
