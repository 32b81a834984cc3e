// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.listener.OnLoadMoreListener（本地实现）
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
