/*
 * Lets a logged-in user change the password and then signs them out. A tap on the OK text runs
 * validateInput, and only when it passes are the old and new passwords sent to modifyPassword. On
 * success the app logs out on the server, clears the local session and opens MainActivity with
 * type 1001, which sends the user to the login screen.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.iv_old_password)
    ImageView ivOldPassword;
    @BindView(R.id.tv_old_password)
    TextView tvOldPassword;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.iv_new_password)
    ImageView ivNewPassword;
    @BindView(R.id.tv_new_password)
    TextView tvNewPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_new_confirm_password)
    ImageView ivNewConfirmPassword;
    @BindView(R.id.tv_new_confirm_password)
    TextView tvNewConfirmPassword;
    @BindView(R.id.et_new_confirm_password)
    EditText etNewConfirmPassword;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mofity_password;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_ok})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (validateInput()) submitModifyPassword();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password
     * present and at least 6 characters, new password likewise, then confirmation present and
     * equal to the new one. For example, an old password of 5 characters fails at the second check
     * even when the other fields are empty.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(ViewUtils.getText((TextView) etOldPassword))) {
            ToastUtils.showShortToastRes(R.string.please_enter_old_password);
            return false;
        } else if (ViewUtils.getText((TextView) etOldPassword).length() < 6) {
            ToastUtils.showShortToastRes(R.string.please_enter_old_password_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText((TextView) etNewPassword))) {
            ToastUtils.showShortToastRes(R.string.please_enter_new_password);
            return false;
        } else if (ViewUtils.getText((TextView) etNewPassword).length() < 6) {
            ToastUtils.showShortToastRes(R.string.please_enter_new_password_tip);
            return false;
        }
        if (StringUtils.isEmpty(ViewUtils.getText((TextView) etNewConfirmPassword))) {
            ToastUtils.showShortToastRes(R.string.please_confirm_new_password);
            return false;
        } else if (!ViewUtils.getText((TextView) etNewPassword).equals(ViewUtils.getText((TextView) etNewConfirmPassword))) {
            ToastUtils.showShortToastRes(R.string.please_confirm_new_password_error);
            return false;
        }
        return true;
    }

    private void submitModifyPassword() {
        ServiceRegistry.getInstance().getLessons().modifyPassword(ViewUtils.getText((TextView) etOldPassword), ViewUtils.getText((TextView) etNewPassword), new BaseObserver(this) {
            @Override
            protected void handleSuccess(BaseBean baseBean) {
                ToastUtils.showShortToastRes(R.string.modify_success_please_login);
                logoutAfterModify();
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * The logged-in flag and session are cleared only after the server accepts the logout; on a
     * business error the user stays logged in locally and only sees the message.
     */
    private void logoutAfterModify() {
        ServiceRegistry.getInstance().getCache().logout(new BaseObserver<BaseBean<List<AttendRecord>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<AttendRecord>> baseBean) {
                AppSession.setLoggedIn(false);
                AppSession.clearSession();
                Bundle bundle = new Bundle();
                // MainActivity.onNewIntent maps 1001 to opening the login screen and finishing
                // itself.
                bundle.putInt("type", 1001);
                launchActivity(MainActivity.class, bundle);
            }

            @Override
            protected void handleBusinessError(BaseBean<List<AttendRecord>> baseBean) {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
