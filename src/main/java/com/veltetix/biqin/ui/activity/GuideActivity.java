/*
 * Shows a single screen with an enter button; tapping it clears the guide flag in AppSession,
 * closes this screen and opens MainActivity.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.ui.activity.base.BaseActivity;

/**
 * 引导页：登录后显示一次，点击“进入”后记下已显示并打开首页
 */
public class GuideActivity extends BaseActivity {

    @BindView(R.id.btn_enter)
    Button btnEnter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.btn_enter)
    void click(View view) {
        // isGuideShown() 为 true 时登录后会打开引导页，置为 false 后不再显示
        AppSession.setGuideShown(false);
        // Finishing this screen keeps it off the back stack, so pressing back in MainActivity does
        // not return to the guide.
        finish();
        launchActivity(MainActivity.class);
    }
}
