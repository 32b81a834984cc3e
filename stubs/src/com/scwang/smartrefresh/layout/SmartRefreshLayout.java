// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.SmartRefreshLayout（本地实现）
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新 / 上拉加载布局：竖直排列 [ClassicsHeader] 内容 [ClassicsFooter]，
 * 头和尾只在正在刷新 / 正在加载时显示，内容占满其余高度。
 * 内容到顶时下拉即开始刷新，到底时上拉（或 RecyclerView 滚到底）即开始加载更多；
 * finishRefresh / finishLoadMore 回到空闲状态。
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    /** 未手动设置时，设置了加载更多监听才开启加载更多 */
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private View mHeader;
    private View mFooter;
    private View mContent;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                if (mHeader == null) mHeader = child;
            } else if (child instanceof ClassicsFooter) {
                if (mFooter == null) mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // With no ClassicsHeader or ClassicsFooter child, refresh and load-more still change state
        // but nothing is shown, while the library's layout creates a default header and footer in
        // that case.
        if (mHeader != null) mHeader.setVisibility(GONE);
        if (mFooter != null) mFooter.setVisibility(GONE);
        if (mContent != null) {
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            mContent.setLayoutParams(lp);
            if (mContent instanceof RecyclerView) {
                // 列表向上滚到底时自动加载更多
                ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    // ---------------- 状态 ----------------

    public RefreshState getState() {
        return mState;
    }

    /**
     * 进入刷新状态并回调刷新监听；未开启刷新或不在空闲状态时不做任何事，返回 false
     */
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        mState = RefreshState.Refreshing;
        if (mHeader != null) mHeader.setVisibility(VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore) {
            return;
        }
        mState = RefreshState.Loading;
        if (mFooter != null) mFooter.setVisibility(VISIBLE);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            mState = RefreshState.None;
            if (mHeader != null) mHeader.setVisibility(GONE);
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
            if (mFooter != null) mFooter.setVisibility(GONE);
        }
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    /**
     * 同一个监听同时接收刷新和加载更多
     */
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---------------- 手势 ----------------

    private boolean canPullDown(float dy) {
        return dy > mTouchSlop && mEnableRefresh
                && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canPullUp(float dy) {
        return dy < -mTouchSlop && mEnableLoadMore
                && (mContent == null || !mContent.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == RefreshState.None) {
                    float dy = ev.getY() - mDownY;
                    if (canPullDown(dy) || canPullUp(dy)) {
                        mDragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // Nothing moves while the finger drags: refresh or load-more starts only on
                // release, once the whole distance passes the touch slop, while the library's
                // layout pulls the header or footer along with the finger.
                float dy = ev.getY() - mDownY;
                mDragging = false;
                if (mState == RefreshState.None) {
                    if (canPullDown(dy)) {
                        autoRefresh();
                    } else if (canPullUp(dy)) {
                        startLoadMore();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
