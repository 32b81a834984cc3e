// 替代 PhotoView 2.x 的 com.github.chrisbanes.photoview.PhotoView（本地实现的可缩放图片）
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放（1 到 3 倍）的 ImageView。缩放时改用矩阵显示，起点是当前 scaleType 下的显示矩阵；
 * 缩回 1 倍时恢复原来的 scaleType。放大后在父容器（如 ViewPager）中不让父容器拦截触摸。
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private ScaleType userScaleType;
    private float scale = MIN_SCALE;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        userScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return false;
                }
                if (scale == MIN_SCALE) {
                    // 从当前显示方式的矩阵开始缩放
                    baseMatrix.set(getImageMatrix());
                    zoomMatrix.set(baseMatrix);
                    PhotoView.super.setScaleType(ScaleType.MATRIX);
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scale <= MIN_SCALE) {
                    resetZoom();
                }
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        userScaleType = scaleType;
        scale = MIN_SCALE;
        super.setScaleType(scaleType);
    }

    /**
     * 换图时回到未缩放状态
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (scale > MIN_SCALE) {
            resetZoom();
        }
        super.setImageDrawable(drawable);
    }

    private void resetZoom() {
        scale = MIN_SCALE;
        super.setScaleType(userScaleType);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch gestures change the matrix here, so a one-finger drag after zooming moves
        // nothing and a double tap does not zoom, while the library's PhotoView pans and zooms on
        // double tap.
        scaleDetector.onTouchEvent(event);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || scaleDetector.isInProgress());
        }
        super.onTouchEvent(event);
        return true;
    }
}
