// 替代 Matisse 0.5.x 的 com.zhihu.matisse.SelectionCreator（本地实现：交给系统的图片选择界面）
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * 选择参数；forResult 用系统的 ACTION_GET_CONTENT 选图，只列出 choose 给出的类型，
 * maxSelectable 大于 1 时允许多选。拍照、计数样式、主题、缩略图比例和加载引擎由系统界面自行处理，这里只保存。
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;
    private boolean mCountable;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mOrientation;
    private int mThemeId;
    private float mThumbnailScale;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        // Values below 1 are kept as given, while the library's maxSelectable throws
        // IllegalArgumentException for them.
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mThemeId = themeId;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /**
     * 打开系统图片选择界面（maxSelectable 为 0 时仍会打开，但结果里不取任何图片），结果带着 requestCode 回到 Activity 的 onActivityResult
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Matisse.sMaxSelectable = mMaxSelectable;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mMimeTypes != null && !mMimeTypes.isEmpty()) {
            String[] types = new String[mMimeTypes.size()];
            int i = 0;
            for (MimeType type : mMimeTypes) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        if (mMaxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
