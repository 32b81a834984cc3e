// 替代 Matisse 0.5.x 的 com.zhihu.matisse.MimeType（本地实现）
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * 可选择的文件类型
 */
public enum MimeType {
    /**
     * Only two types exist here, while the library also lists GIF, WEBP and video types.
     */
    JPEG("image/jpeg"),
    PNG("image/png");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
