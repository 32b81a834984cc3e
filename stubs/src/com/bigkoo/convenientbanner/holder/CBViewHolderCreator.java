// 替代 ConvenientBanner 2.1.x 的 com.bigkoo.convenientbanner.holder.CBViewHolderCreator（本地实现）
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * 为每一页创建 Holder：getLayoutId 的布局被加载后交给 createHolder
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
