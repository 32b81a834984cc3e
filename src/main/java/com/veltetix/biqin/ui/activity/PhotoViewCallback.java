/*
 * Implements the photo pager's callback interface, keeping the PhotoViewActivity it was
 * constructed with.
 */
package com.veltetix.biqin.ui.activity;

import com.veltetix.biqin.ui.adapter.PhotoPagerAdapter;

/**
 * 大图查看回调
 */
public final class PhotoViewCallback implements PhotoPagerAdapter.PhotoPagerCallback {
    private final PhotoViewActivity activity;

    public PhotoViewCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }
}
