// 替代 BaseRecyclerViewAdapterHelper 2.x 的 com.chad.library.adapter.base.entity.MultiItemEntity（本地实现）
package com.chad.library.adapter.base.entity;

/**
 * 多类型列表项：getItemType() 即 BaseMultiItemQuickAdapter 中 addItemType 注册的类型
 */
public interface MultiItemEntity {
    int getItemType();
}
