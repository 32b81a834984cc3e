// 替代 ConvenientBanner 2.1.x 的 com.bigkoo.convenientbanner.holder.Holder（本地实现）
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * 一页轮播的视图持有者：构造时调用 initView 找控件，updateUI 填入该页数据
 */
public abstract class Holder<T> {

    /**
     * Not a RecyclerView.ViewHolder here, unlike the library's Holder.
     */
    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
