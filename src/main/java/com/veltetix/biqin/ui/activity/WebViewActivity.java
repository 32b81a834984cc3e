/*
 * Opens a web page inside the app. initData wires the title's back action, enables JavaScript and
 * keeps navigation inside the WebView. It then exposes a SaveImageInterface to page scripts and
 * finally loads the URL from the Intent.
 */
package com.veltetix.biqin.ui.activity;

import android.annotation.SuppressLint;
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
 * 网页，首页轮播图点击时打开；链接放在键 "" 下（见 HomeFragment）
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.wv_content)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        initTitle(titleView);

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // 网页通过 SaveImageInterface.saveImage(url) 保存图片
        SaveImageInterface saveImageInterface = new SaveImageInterface(this);
        // Registering the interface as a lifecycle observer lets it receive this activity's
        // lifecycle events.
        getLifecycle().addObserver(saveImageInterface);
        webView.addJavascriptInterface(saveImageInterface, "SaveImageInterface");

        String url = getIntent().getStringExtra("");
        // A null or empty extra leaves the WebView blank.
        if (StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {

    }
}
