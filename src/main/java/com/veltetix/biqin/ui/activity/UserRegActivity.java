/*
 * Shows the user agreement from an HTML string held in the app, reading nothing from the intent;
 * the title bar's back action closes the screen.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.widget.TitleView;

/**
 * 用户协议，由登录页的协议链接打开（不带参数），显示本地页面
 */
public class UserRegActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.wv_content)
    WebView mWebView;

    /**
     * 本地的协议页面
     */
    private static final String AGREEMENT_HTML = "<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"></head>"
            + "<body style=\"padding:8px;color:#333333;font-size:15px;line-height:1.6\">"
            + "<h3>用户协议</h3>"
            + "<p>本应用供学校的师生使用，用于考勤点名、请假审批、课程表查看和通知发布。</p>"
            + "<p>一、账号由学校统一分配，请妥善保管账号和密码，不得转借他人使用。</p>"
            + "<p>二、应用中的考勤、请假和通知等信息仅用于学校的教学管理，未经学校同意不得向他人公开。</p>"
            + "<p>三、使用本应用时请遵守法律法规和学校的规章制度，不得发布违法或不实的信息。</p>"
            + "<p>四、点击“登录”即表示您已阅读并同意本协议。</p>"
            + "</body></html>";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_reg;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("用户协议", v -> finish());
        // The string is passed as UTF-8 HTML, matching its meta charset, with no base URL and no
        // history URL given.
        mWebView.loadDataWithBaseURL(null, AGREEMENT_HTML, "text/html", "utf-8", null);
    }

    @Override
    public void initListener() {

    }
}
