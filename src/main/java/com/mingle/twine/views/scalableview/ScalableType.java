package com.mingle.twine.views.scalableview;

/** How ScalableTextureView fits its content: NONE stretches it, CENTER_CROP fills and trims. */
public enum ScalableType {
    NONE, CENTER_CROP
}
