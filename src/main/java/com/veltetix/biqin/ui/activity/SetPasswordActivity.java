/*
 * Collects a mobile number and a new password and calls setPassword through getLessons. Two text
 * watchers swap each field's icon between gray and green and enable submit only while both fields
 * hold text. On click, checkInput requires at least 11 characters for the mobile number and 6 for
 * the password before the request is made; on success the activity toasts and finishes.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.DeleteEditText;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_login_account)
    ImageView ivLoginAccount;
    @BindView(R.id.et_mobile)
    DeleteEditText etMobile;
    @BindView(R.id.iv_login_password)
    ImageView ivLoginPassword;
    @BindView(R.id.et_password)
    DeleteEditText etPassword;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Submit is re-evaluated on every mobile edit, so clearing either field turns the button
        // off again.
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field grays the icon and disables submit right away, without looking at
                // the other field.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivLoginAccount.setImageResource(R.drawable.login_icon_account_gray_normal);
                    btnSubmit.setEnabled(false);
                    return;
                }
                ivLoginAccount.setImageResource(R.drawable.login_icon_account_green_input);
                // With this field filled, the button state follows whether the password field also
                // has text.
                if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivLoginPassword.setImageResource(R.drawable.login_icon_password_gray_normal);
                    btnSubmit.setEnabled(false);
                    return;
                }
                ivLoginPassword.setImageResource(R.drawable.login_icon_password_green_input);
                // Mirrors the mobile watcher: the button turns on only when both fields are
                // non-empty.
                if (!TextUtils.isEmpty(etMobile.getText().toString())) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
    }

    private void submitPassword() {
        // Both fields are sent as read from the views; the length rules have already been checked
        // by the click path.
        ServiceRegistry.getInstance().getLessons().setPassword(ViewUtils.getText(etMobile), ViewUtils.getText(etPassword), new BaseObserver(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.setting_success);
                finish();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                // On a business error the screen stays open and shows the server's message.
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    @OnClick({R.id.btn_submit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (checkInput()) {
                    submitPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks length only, not the character content. For example, a 7-character mobile number
     * fails the first check, and an 11-character number with a 5-character password fails the
     * second.
     */
    private boolean checkInput() {
        if (ViewUtils.getText(etMobile).length() < 11) {
            ToastUtils.showShortToastRes(R.string.please_enter_your_mobile_tip);
            return false;
        }
        if (ViewUtils.getText(etPassword).length() < 6) {
            ToastUtils.showShortToastRes(R.string.please_enter_your_password_tip);
            return false;
        }

        return true;
    }
}
