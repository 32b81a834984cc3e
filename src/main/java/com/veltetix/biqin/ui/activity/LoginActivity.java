/*
 * Login screen that takes a school code, an account and a password. Three TextWatchers keep the
 * login button enabled only while all three fields are non-empty, and switch each field's icon
 * between gray and green. Any saved school and account are filled in. The agreement line gets a
 * clickable span that opens UserRegActivity. A login tap is guarded by the submitting flag and
 * sends the three values through the cache service. On success the user is stored in AppSession
 * and AppConfig.currentUser, a UserEvent is posted, and the screen closes and opens the next one.
 */
package com.veltetix.biqin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.app.AppConfig;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.LoadingObserver;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.LoginInfo;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.event.UserEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.widget.DeleteEditText;

/**
 * @Description 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_login_school)
    ImageView ivLoginSchool;
    @BindView(R.id.et_login_school)
    DeleteEditText etLoginSchool;
    @BindView(R.id.iv_login_account)
    ImageView ivLoginAccount;
    @BindView(R.id.et_login_account)
    DeleteEditText etLoginAccount;
    @BindView(R.id.iv_login_password)
    ImageView ivLoginPassword;
    @BindView(R.id.et_login_password)
    DeleteEditText etLoginPassword;
    @BindView(R.id.tv_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.activity_login)
    RelativeLayout activityLogin;

    /**
     * True while no login request is in flight; it is cleared on click and set back in onComplete or onError,
     * which blocks duplicate submissions.
     */
    private boolean submitting = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each watcher checks its own field from the Editable and reads the other two fields
        // directly, so whichever field changes last decides the button state.
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying this field disables login at once, whatever the other fields hold.
                if (TextUtils.isEmpty(editable.toString())) {
                    ivLoginAccount.setImageResource(R.drawable.login_icon_account_gray_normal);
                    btnLogin.setEnabled(false);
                } else {
                    ivLoginAccount.setImageResource(R.drawable.login_icon_account_green_input);
                    // Example: account "a", school filled, password empty, so the button stays
                    // disabled until a password is typed.
                    if (!TextUtils.isEmpty(etLoginPassword.getText().toString()) && !TextUtils.isEmpty(etLoginSchool.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });
        etLoginPassword.addTextChangedListener(new TextWatcher() {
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
                    btnLogin.setEnabled(false);
                } else {
                    ivLoginPassword.setImageResource(R.drawable.login_icon_password_green_input);
                    if (!TextUtils.isEmpty(etLoginAccount.getText().toString()) && !TextUtils.isEmpty(etLoginSchool.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });
        etLoginSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    ivLoginSchool.setImageResource(R.drawable.login_icon_school_gray_normal);
                    btnLogin.setEnabled(false);
                } else {
                    ivLoginSchool.setImageResource(R.drawable.login_icon_school_green_input);
                    if (!TextUtils.isEmpty(etLoginAccount.getText().toString()) && !TextUtils.isEmpty(etLoginPassword.getText().toString())) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                }
            }
        });
        etLoginPassword.setImeOptions(EditorInfo.IME_ACTION_DONE); // 设置IME显示的按钮名称
        // Returning true consumes the keyboard's done action; it closes nothing and does not start
        // a login.
        etLoginPassword.setOnEditorActionListener((v, actionId, event) -> true); // 设置点击密码框键盘按钮后的处理

        // Only the school and account are restored; the password is never filled in here, so it
        // must be typed before the password watcher can enable login.
        LoginInfo loginInfo = AppSession.getLoginInfo();
        if (loginInfo != null) {
            ViewUtils.setText(etLoginSchool, loginInfo.getSchoolCode());
            ViewUtils.setText(etLoginAccount, loginInfo.getAccount());
        }

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append("阅读并同意《星课用户协议》，请点击“登录”");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                launchActivity(UserRegActivity.class);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);//设置超链接颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        };
        // Offsets 5 to 13, end exclusive, cover the seven characters 《星课用户协议》; editing the
        // sentence means recomputing both span ranges.
        style.setSpan(clickableSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLoginAgreement.setText(style);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3ca4dc"));
        // The color span uses the same range as the clickable span, so the link text is tinted as
        // well.
        style.setSpan(foregroundColorSpan, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView never forwards taps to the ClickableSpan.
        tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after the color span and movement method are added, so the view shows the
        // final spans.
        tvLoginAgreement.setText(style);


    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_login_forget, R.id.btn_login})
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                LogUtils.logDebugWithTag("click", "点击:" + submitting);
                // A tap only starts a request while no other one is pending; the flag is cleared
                // before login() runs, so taps during the request do nothing.
                if (submitting) {
                    submitting = false;
                    login();
                }
                break;
            case R.id.tv_login_forget:
                // Forgot-password only shows a toast.
                ToastUtils.showShortToast("忘记密码");
                break;
        }
    }

    private void login() {
        // Field text is read when the request is sent, not when the button was enabled.
        ServiceRegistry.getInstance().getCache().login(this, ViewUtils.getText(etLoginSchool),
                ViewUtils.getText(etLoginAccount), ViewUtils.getText(etLoginPassword),
                        new LoadingObserver<BaseBean<User>>(this, R.string.login_ing, false) {

                            @Override
                            protected void handleSuccess(BaseBean<User> userBean) {
                                // The user is kept both in persistent session storage and in the
                                // static AppConfig.currentUser.
                                AppSession.setUserInfo(userBean.getData());
                                AppConfig.currentUser = userBean.getData();
                                ToastUtils.showShortToastRes(R.string.login_success);
                                AppSession.setLoggedIn(true);
                                // Subscribers to UserEvent on the RxBus learn of the login before
                                // this screen finishes.
                                RxBus.getInstance().post(new UserEvent(1));
                                finish();
                                // When AppSession.isGuideShown() returns true GuideActivity opens;
                                // otherwise MainActivity opens.
                                if (AppSession.isGuideShown()) {
                                    launchActivity(GuideActivity.class);
                                } else {
                                    launchActivity(MainActivity.class);
                                }
                            }

                            @Override
                            protected void handleBusinessError(BaseBean<User> userBean) {
                                // Only the message is shown; the submitting flag is reset in
                                // onComplete or onError, not here.
                                ToastUtils.showShortToast(userBean.getD());
                            }
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Re-enables submitting when the request completes; onError does
                                // the same on the error path.
                                submitting = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The super call runs first so the base observer's error handling
                                // happens before login is allowed again.
                                super.onError(e);
                                submitting = true;
                            }
                        });
    }
}
