/*
 * Shows the application catalogue with a header strip of home-screen icons, and lets the user
 * choose which applications appear on the home screen. setupList wires the adapter, refresh layout
 * and header, then autoRefresh drives loadApps, which wraps the server list in a single App held
 * in apps. loadHomeApps fills the header strip separately. Search and saving both read that one
 * App. Leaving edit mode sends the chosen keys through saveHomeApps, which on success reloads the
 * header strip and posts a HomeEvent on RxBus.
 */
package com.veltetix.biqin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetix.biqin.R;
import com.veltetix.biqin.api.ServiceRegistry;
import com.veltetix.biqin.util.ToastUtils;
import com.veltetix.biqin.util.ViewUtils;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxBus;
import com.veltetix.biqin.bean.ApplicationBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.App;
import com.veltetix.biqin.bean.entity.Application;
import com.veltetix.biqin.bean.event.HomeEvent;
import com.veltetix.biqin.ui.activity.base.BaseActivity;
import com.veltetix.biqin.ui.adapter.AppAdapter;
import com.veltetix.biqin.util.imageutil.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity
{
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_title)
    EditText etTtitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Row of icons inside the list header; it is assigned in addHeader and refilled on each
     * loadHomeApps success.
     */
    private LinearLayout myAppContainer;

    /**
     * Holds at most one App after a successful load, as loadApps clears it before adding. It is
     * the list handed to AppAdapter, so the code mutates it and then calls notifyDataSetChanged.
     */
    private List<App> apps = null;

    private AppAdapter appAdapter = null;
    /**
     * True while the header's edit button shows the finish label; only that button toggles it, and
     * it is passed on to the adapter.
     */
    private boolean editMode = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // setupList must run first: it assigns myAppContainer through addHeader, and the
        // loadHomeApps success handler writes into that container.
        setupList();
        loadHomeApps();

        etTtitle.setOnEditorActionListener((v, actionId, event) ->
        {
            // 修改回车键功能
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                // Only the first entry is searched: loadApps always wraps the whole server list in
                // one App, so index 0 is the full set. Before the first refresh has filled the
                // list there is nothing to search.
                if (!apps.isEmpty())
                {
                    apps.get(0).search(ViewUtils.getText(etTtitle));
                    appAdapter.notifyDataSetChanged();
                }
                // Consuming the send or Enter action stops further handling of it; any other
                // editor action falls through to false below.
                return true;
            }
            return false;
        });
    }

    @Override
    public void initListener()
    {

    }

    @OnClick({R.id.iv_left})
    void click(View view)
    {
        if(view.getId() == R.id.iv_left)
        {
            finish();
        }
    }

    private void setupList()
    {
        // The list and adapter must exist before addHeader, which registers its header on this
        // adapter, and before autoRefresh, whose refresh callback fills apps.
        apps = new ArrayList<>();
        appAdapter = new AppAdapter(apps);
        recyclerView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                loadApps();
            }
        });
        // Load-more is switched off, matching the empty onLoadMore.
        refreshLayout.setEnableLoadMore(false);

        addHeader();

        // Starts a refresh at once, which calls onRefresh and so loadApps; this is what fills the
        // list when the screen first opens.
        refreshLayout.autoRefresh();
    }

    /**
     * 添加头部
     */
    private void addHeader()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_more, null);
        myAppContainer = view.findViewById(R.id.ll_my_app);
        TextView tv_edit = view.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(v ->
        {
            // Flips the mode and the label together. For example, the first tap sets editMode true
            // and shows the finish label; the second sets it false, shows the edit label and saves
            // the selection below.
            editMode = !editMode;
            tv_edit.setText(editMode ? R.string.common_finish : R.string.common_edit);
            appAdapter.setEditMode(editMode);

            // Nothing is saved if the catalogue never loaded, since apps.get(0) would fail on an
            // empty list.
            if(!editMode && !apps.isEmpty())
            {
                List<String> keyList = new ArrayList<>();
                // Rebuilds the full set of home keys from the flags on the whole list (not only the
                // search result), so the request replaces the saved selection rather than adding to it.
                for (Application application : apps.get(0).getOriginalList())
                {
                    if(application.getIsHome() == 1)
                    {
                        keyList.add(application.getKey());
                    }
                }
                saveHomeApps(keyList);
            }
        });

        appAdapter.addHeaderView(view, 2, 1);
    }

    private void loadApps()
    {
        ServiceRegistry.getInstance().getCache().getApplications(new BaseObserver<ApplicationBean>(this)
        {
            @Override
            protected void handleSuccess(ApplicationBean baseBean)
            {
                // Each refresh builds a new App from the response, so a search filter held by the
                // previous App is dropped.
                apps.clear();
                apps.add(new App(baseBean.getData()));
                appAdapter.notifyDataSetChanged();

                refreshLayout.finishRefresh();
            }

            @Override
            protected void handleBusinessError(ApplicationBean baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    /**
     * 加载首页应用
     */
    private void loadHomeApps()
    {
        ServiceRegistry.getInstance().getCache().getHomeApplications(new BaseObserver<ApplicationBean>(this)
        {
            @Override
            protected void handleSuccess(ApplicationBean baseBean)
            {
                // Clearing first stops a reload after saving from appending a second set of icons.
                myAppContainer.removeAllViews();
                for (Application application : baseBean.getData())
                {
                    ImageView imageView = new ImageView(MoreActivity.this);
                    ImageLoader.load((Context) MoreActivity.this, (Object) application.getImagePath(), imageView);
                    // Each icon is a square sized from dimen_20dp, with a dimen_10dp left margin,
                    // both converted to pixels by getDimensionPixelOffset.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dimen_20dp), getResources().getDimensionPixelOffset(R.dimen.dimen_20dp));
                    lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_10dp);
                    myAppContainer.addView(imageView, lp);
                }
            }

            @Override
            protected void handleBusinessError(ApplicationBean baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }

    private void saveHomeApps(List<String> keyList)
    {
        ServiceRegistry.getInstance().getCache().saveHomeApplications(keyList, new BaseObserver<BaseBean>(this)
        {
            @Override
            protected void handleSuccess(BaseBean baseBean)
            {
                // The header strip is fetched again from the server rather than built from
                // keyList, so it shows what the server stored.
                loadHomeApps();
                // Posts a HomeEvent so other RxBus subscribers can react to the changed home
                // selection.
                RxBus.getInstance().post(new HomeEvent(1));
            }

            @Override
            protected void handleBusinessError(BaseBean baseBean)
            {
                ToastUtils.showShortToast(baseBean.getD());
            }
        });
    }
}
