package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.fragment.ContactFragment;
import com.veltetix.biqin.widget.TitleView;

/**
 * Hosts a ContactFragment in the fl_layout container.
 */
public class ChatSessionActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    private ContactFragment contactFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_session;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setLeftClick(v -> finish());
        // A new fragment is created on every initData call.
        contactFragment = ContactFragment.newInstance();
        replaceFragment(R.id.fl_layout, contactFragment);
    }

    @Override
    public void initListener() {

    }
}
