// 替代 ConvenientBanner 2.1.x 的 com.bigkoo.convenientbanner.listener.OnItemClickListener（本地实现）
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
