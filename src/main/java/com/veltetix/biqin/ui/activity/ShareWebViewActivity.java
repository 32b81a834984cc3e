/*
 * Opens a web page given in the launching intent, with JavaScript on and a save-image bridge
 * exposed to the page, and offers a share action in the title bar. initData wires the title, web
 * view and bridge, then loads the page; share() sends the current address through the system
 * chooser.
 */
package com.veltetix.biqin.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.util.webview.SaveImageInterface;
import com.veltetix.biqin.widget.TitleView;

import org.apache.commons.lang3.StringUtils;

/**
 * 可分享的网页，由 ActionRouter 的 url* 菜单打开：链接在键 "" 下，标题在 params_title 下
 */
public class ShareWebViewActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.wv_content)
    WebView webView;

    /**
     * The address from the intent, kept as a fallback for sharing when the web view reports none.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // 网页通过 SaveImageInterface.saveImage(url) 保存图片
        SaveImageInterface saveImageInterface = new SaveImageInterface(this);
        getLifecycle().addObserver(saveImageInterface);
        webView.addJavascriptInterface(saveImageInterface, "SaveImageInterface");

        url = getIntent().getStringExtra("");
        // With no address, nothing loads and the share action is not added to the title bar.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
            titleView.setRightTextClick("分享", v -> share());
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 用系统的分享面板分享当前页面的链接
     */
    private void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Prefers the page currently shown, which can differ from the starting address after the
        // user follows links.
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.isNotEmpty(webView.getUrl()) ? webView.getUrl() : url);
        startActivity(Intent.createChooser(intent, "分享"));
    }
}
