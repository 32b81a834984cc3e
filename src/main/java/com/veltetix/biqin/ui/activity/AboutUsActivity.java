/*
 * Fills the title, app name and version text once in initData. The title's back click closes the
 * screen, and nothing else reacts to input.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.AppInfo;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.widget.TitleView;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick("关于我们", v -> finish());
        ViewUtils.setTextRes(tvAppName, R.string.app_name);
        // 与“我的”页面一样显示为 v1.2.0 的形式
        ViewUtils.setText(tvVersion, "v" + AppInfo.getVersionName(this));
    }

    @Override
    public void initListener() {

    }
}
