/*
 * Turns a known content size and a ScalableType into this TextureView's transform matrix,
 * recomputed when the type is set or the view changes size. NONE leaves the identity, so the frame
 * is stretched over the view; CENTER_CROP scales about the center so the frame keeps its aspect
 * and overflows one axis. The content size setters do not recompute, so set them before the type
 * or a resize.
 */
package com.mingle.twine.views.scalableview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that scales video frames of a known size by its ScalableType. */
public class ScalableTextureView extends TextureView {
    private int contentWidth;
    private int contentHeight;
    private ScalableType scalableType = ScalableType.NONE;

    public ScalableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public void setScalableType(ScalableType scalableType) {
        this.scalableType = scalableType;
        applyScale();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyScale();
    }

    private void applyScale() {
        int w = getWidth();
        int h = getHeight();
        Matrix matrix = new Matrix();
        // Any zero size leaves the identity matrix.
        if (scalableType == ScalableType.CENTER_CROP && w > 0 && h > 0 && contentWidth > 0 && contentHeight > 0) {
            // The frame is stretched to the view; undo the stretch on the axis that must overflow.
            float scale = Math.max((float) w / contentWidth, (float) h / contentHeight);
            // View 1000x500, content 640x480: scale = max(1.5625, 1.0417) = 1.5625, x factor 640 *
            // 1.5625 / 1000 = 1.0, y factor 480 * 1.5625 / 500 = 1.5, so height overflows by half,
            // centered.
            matrix.setScale(contentWidth * scale / w, contentHeight * scale / h, w / 2f, h / 2f);
        }
        setTransform(matrix);
    }
}
