// 替代 SmartRefreshLayout 1.1.x 的 com.scwang.smartrefresh.layout.api.RefreshLayout（本地实现）
package com.scwang.smartrefresh.layout.api;

/**
 * 回调里拿到的刷新布局
 */
public interface RefreshLayout {

    /**
     * 结束刷新，回到空闲状态
     */
    RefreshLayout finishRefresh();
}
