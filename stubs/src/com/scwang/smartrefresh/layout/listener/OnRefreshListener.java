// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.listener.OnRefreshListener（本地实现）
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
