// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener（本地实现）
package com.scwang.smartrefresh.layout.listener;

/**
 * 同时监听刷新和加载更多
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
