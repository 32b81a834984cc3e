// 替代 Matisse 0.5.x 的 com.zhihu.matisse.internal.entity.CaptureStrategy（本地实现）
package com.zhihu.matisse.internal.entity;

/**
 * 拍照文件的保存方式：是否存到公共目录，以及 FileProvider 的 authority
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
