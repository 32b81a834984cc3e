/*
 * Hosts a pull-to-refresh RecyclerView whose adapter class is chosen by the caller and built by
 * reflection around a data list this fragment owns. Callers create it through newInstance, which
 * stores the adapter class, layout manager, item click listener and PagingListener; initData then
 * builds the list and adapter, wires the views in setupRecyclerView, and may start a refresh.
 * Pull-to-refresh resets to page 1 and load-more asks for the next page through PagingListener,
 * and the caller feeds results back with clearData, addData and the other list methods, each
 * data-adding method ending with completeRefresh to redraw and close a running indicator. Header
 * views and the disable flags set before the views exist are stored and applied during setup.
 */
package com.veltetix.biqin.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.veltetix.biqin.R;
import com.veltetix.biqin.ui.fragment.base.BaseFragment;
import com.veltetix.biqin.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列表Fragment
 */
public class CommonListFragment<T extends BaseQuickAdapter> extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.classicsHeader)
    ClassicsHeader classicsHeader;

    @BindView(R.id.classicsFooter)
    ClassicsFooter classicsFooter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PagingListener callback = null;
    private RecyclerView.LayoutManager layoutManager = null;

    /**
     * Page counter handed to PagingListener; it restarts at 1 on refresh and is incremented before
     * each load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean autoRefresh = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshEnabled = true;


    private T adapter = null;
    /**
     * Raw list that all the data methods change; it is null until initData runs, and it is the
     * list handed to the adapter's constructor.
     */
    private List dataList = null;
    /**
     * Header views are kept here so setupRecyclerView can attach those added before the adapter
     * existed.
     */
    private List<View> headerViews = null;
    private Class<T> adapterClass = null;
    private BaseQuickAdapter.OnItemClickListener itemClickListener = null;
    private View emptyView = null;
    private RecyclerView.ItemDecoration itemDecoration = null;
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = null;
    private OnRefreshLoadMoreListener refreshListener = null;

    public int getDataSize()
    {
        return dataList==null ? 0 : dataList.size();
    }

    public T getAdapter()
    {
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    /**
     * 获取实例
     *
     */
    public static <T extends BaseQuickAdapter,E> CommonListFragment newInstance(Class<T> c,RecyclerView.LayoutManager ls, BaseQuickAdapter.OnItemClickListener listener, PagingListener callback)
    {
        // The shorter overloads fill in autoRefresh true and, unless given, a page size of 10.
        return newInstance(c,ls,listener,callback,true, 10);
    }

    public static <T extends BaseQuickAdapter,E> CommonListFragment newInstance(Class<T> c,RecyclerView.LayoutManager ls, BaseQuickAdapter.OnItemClickListener listener, PagingListener callback,int pagesize)
    {
        return newInstance(c,ls,listener,callback,true, pagesize);
    }

    public static <T extends BaseQuickAdapter,E> CommonListFragment newInstance(Class<T> c,RecyclerView.LayoutManager ls, BaseQuickAdapter.OnItemClickListener listener, PagingListener callback, boolean autoRefresh)
    {
        return newInstance(c,ls,listener,callback,autoRefresh, 10);
    }

    /**
     * 获取实例
     *
     */
    public static <T extends BaseQuickAdapter,E> CommonListFragment newInstance(Class<T> c,RecyclerView.LayoutManager ls,BaseQuickAdapter.OnItemClickListener listener,PagingListener callback,boolean autoRefresh,int pagesize)
    {
        Bundle args = new Bundle();
        CommonListFragment<T> fragment = new CommonListFragment<>();
        // Nothing here touches the fragment's views; everything is stored in fields and used later
        // by initData and setupRecyclerView.
        fragment.adapterClass = c;

        if (ls==null)
        {
            fragment.layoutManager = new LinearLayoutManager(fragment.getContext());
        }else
        {
            fragment.layoutManager = ls;
        }

        fragment.callback = callback;
        fragment.itemClickListener = listener;
        fragment.setArguments(args);
        fragment.autoRefresh = autoRefresh;
        fragment.pageSize = pagesize;

        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData()
    {
        try {

            // The list is created before the adapter class check, so the add methods work even
            // when no adapter is built.
            this.dataList = new ArrayList();

            if (adapterClass==null)
                return;

            //通过反射用数据列表创建适配器
            Constructor<T> constructor = adapterClass.getDeclaredConstructor(List.class);
            // The adapter class needs a constructor taking a single List; it may be non-public
            // because it is made accessible here.
            constructor.setAccessible(true);

            adapter = constructor.newInstance(dataList);
        } catch (Fragment.InstantiationException|IllegalAccessException|NoSuchMethodException|InvocationTargetException|java.lang.InstantiationException e) {
            // On any of these reflection failures the message is only logged, adapter stays null
            // and setupRecyclerView returns without wiring the views.
            LogUtils.logDebug(e.getMessage());
        }

        //初始化布局
        setupRecyclerView();

        //是否自动刷新
        if (autoRefresh)
            startRefresh();
    }

    /**
     * 配置RecyclerView
     */
    public void setupRecyclerView() {

        //首先判断
        if (adapter==null)
            return;

        //如果有空视图
        if (emptyView!=null)
            adapter.setEmptyView(emptyView);

        //如果有头视图
        if (headerViews!=null)
            addHeaderViews();

        //加入分割线
        if (itemDecoration!=null)
            recyclerView.addItemDecoration(itemDecoration);

        //设置LayoutManager
        recyclerView.setLayoutManager(layoutManager);

        //Item点击事件
        if (itemClickListener!=null)
            adapter.setOnItemClickListener(itemClickListener);

        //子Item点击事件
        if (itemChildClickListener!=null)
            adapter.setOnItemChildClickListener(itemChildClickListener);

        // Empty view, headers, decoration, layout manager and click listeners are all applied
        // before the adapter is set; this method uses recyclerView and refreshLayout directly, so
        // the views must already be bound.
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            if (callback !=null)
            {
                // A refresh empties the list and resets to page 1 before asking the caller, so the
                // caller only has to add the new page; with no PagingListener a pull leaves the
                // data as it is.
                dataList.clear();
                pageIndex = 1;
                callback.onPageRefresh(pageIndex,pageSize);
            }
        });

        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // pageIndex is incremented before the call, so after a refresh at page 1 the first
            // load-more asks for page 2 with the same pageSize.
            if (callback !=null)
                callback.onPageLoadMore(++pageIndex,pageSize);
        });

        // Set after the two separate listeners, so when given, SmartRefreshLayout's combined
        // listener takes their place for both refresh and load-more.
        if (refreshListener!=null)
            refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        // Applies flags that disableRefresh or disableLoadMore may have set before the views
        // existed.
        refreshLayout.setEnableRefresh(refreshEnabled);
        refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    public void startRefresh()
    {
        if (refreshLayout!=null)
            refreshLayout.autoRefresh();
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener)
    {
        this.itemChildClickListener = onItemChildClickListener;
    }

    public interface PagingListener{
        void onPageRefresh(int page,int pagesize);
        void onPageLoadMore(int page,int pagesize);
    }

    public void reload()
    {
        // Like startRefresh, but this does not null-check refreshLayout and throws if called before
        // the views are bound.
        refreshLayout.autoRefresh();
    }

    /**
     * 清除数据
     */
    public void clearData()
    {
        if (dataList!=null)
            dataList.clear();
    }

    /**
     * 添加数据
     */
    public void addData(List list)
    {
        // Expects initData to have created dataList; addItem and addItemAt rely on it in the same
        // way.
        dataList.addAll(list);
        completeRefresh();
    }

    public void addItem(Object obj)
    {
        dataList.add(obj);
        completeRefresh();
    }

    public void addItemAt(int index,Object obj)
    {
        dataList.add(index,obj);
        completeRefresh();
    }

    public void reverseData()
    {
        if (dataList!=null)
        {
            Collections.reverse(dataList);
            completeRefresh();
        }
    }

    /**
     * 完成刷新
     */
    public void completeRefresh()
    {
        notifyAdapter();

        if (refreshLayout != null)
        {
            // Each indicator is closed only when the layout is in that state, so calling this with
            // nothing running only redraws the list.
            if (refreshLayout.getState() == RefreshState.Refreshing)
                refreshLayout.finishRefresh();
            if (refreshLayout.getState() == RefreshState.Loading)
                refreshLayout.finishLoadMore();
        }

    }

    /**
     * 通知列表刷新
     *
     */
    public void notifyAdapter()
    {
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView()
    {
        return this.recyclerView;
    }


    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener)
    {
        this.refreshListener = listener;
    }

    public void disableRefresh()
    {
        this.refreshEnabled = false;
        // Stored so setupRecyclerView applies it later, and applied at once if the layout is
        // already bound.
        if (refreshLayout!=null)
            refreshLayout.setEnableRefresh(refreshEnabled);
    }

    /**
     * 禁用加载更多
     */
    public void disableLoadMore()
    {
        this.loadMoreEnabled = false;

        if (refreshLayout!=null)
            refreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    /**
     * 添加头视图
     */
    public void addHeaderViews()
    {
        if (headerViews!=null&&adapter!=null)
            for (View headerView : headerViews) {
                adapter.addHeaderView(headerView);
            }
    }

    public void addHeaderView(View view)
    {
        if (headerViews==null)
            headerViews = new ArrayList<>();

        // Header views are appended in call order; adding the same view twice stores it twice.
        headerViews.add(view);

        //适配器已创建时直接添加
        if (adapter!=null)
            adapter.addHeaderView(view);
    }

    public List getDataList() {
        return dataList;
    }

    public Object getItem(int position)
    {
        if (dataList!=null)
        {
            // Positions are indexes into dataList; an index out of range throws from List.get.
            return dataList.get(position);
        }
        return null;
    }

}
