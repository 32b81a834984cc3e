/*
 * Shows system notices in a paged list: initData sets the title and hosts a CommonListFragment in
 * fl_layout, whose paging callbacks call loadNotices with the page and page size. Each response is
 * appended to the fragment's data, replacing it first when it came from a refresh, and the refresh
 * state is ended on success or business error.
 */
package com.veltetix.biqin.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.Notice;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.SystemMessageAdapter;
import com.veltetix.biqin.ui.fragment.CommonListFragment;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.widget.TitleView;

import java.util.List;

/**
 * 系统通知列表；点击一条由 SystemMessageAdapter 打开 CheckSystemNoticeActivity
 */
public class SystemMessageActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    /**
     * Set in initList before any page can load, and read later by the response callbacks.
     */
    private CommonListFragment listFragment = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setTitleAndLeftClick(getString(R.string.system_notice), v -> finish());
        initList();
    }

    @Override
    public void initListener() {

    }

    private void initList() {
        // 行点击由适配器处理，这里不再处理
        listFragment = CommonListFragment.newInstance(SystemMessageAdapter.class, new LinearLayoutManager(this), (adapter, view, position) -> {
        }, new CommonListFragment.PagingListener() {
            @Override
            public void onPageRefresh(int page, int pagesize) {
                loadNotices(true, page, pagesize);
            }

            @Override
            public void onPageLoadMore(int page, int pagesize) {
                loadNotices(false, page, pagesize);
            }
        });
        // The fragment is placed into the fl_layout container of this screen's layout.
        replaceFragment(R.id.fl_layout, listFragment);
    }

    /**
     * isClean is true for refresh and false for load-more; the request goes through
     * ServiceRegistry's getCache() service and answers through BaseObserver.
     */
    private void loadNotices(final boolean isClean, int page, int pagesize) {
        ServiceRegistry.getInstance().getCache().getSystemNotices(page, pagesize, new BaseObserver<BaseBean<List<Notice>>>(this) {
            @Override
            protected void handleSuccess(BaseBean<List<Notice>> baseBean) {
                // Clearing only on refresh lets load-more append page after page: a refresh then
                // two load-mores shows three pages.
                if (isClean) listFragment.clearData();
                listFragment.addData(baseBean.getData());
                listFragment.completeRefresh();
            }

            @Override
            protected void handleBusinessError(BaseBean<List<Notice>> baseBean) {
                // On a business error a short toast is shown and the refresh state still ends; the
                // list data is left unchanged.
                ToastUtils.showShortToast(baseBean.getD());
                listFragment.completeRefresh();
            }
        });
    }
}
