// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.constant.RefreshState（本地实现）
package com.scwang.smartrefresh.layout.constant;

/**
 * 刷新布局的状态：空闲、正在刷新、正在加载更多
 */
public enum RefreshState {
    /**
     * There are only three states here. The library's enum also has pull, release and finish
     * states.
     */
    None,
    Refreshing,
    Loading
}
