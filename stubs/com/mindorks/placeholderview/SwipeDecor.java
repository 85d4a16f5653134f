/* Stand-in for com.mindorks:placeholderview (not served): size, placement and animation of the swipe cards. */
package com.mindorks.placeholderview;

import android.view.Gravity;

public class SwipeDecor {
    int viewWidth, viewHeight, viewGravity = Gravity.CENTER, swipeAnimTime = 200, swipeRotationAngle = 15;
    int swipeInMsgLayoutId, swipeOutMsgLayoutId;
    float swipeMaxChangeAngle = 1f, relativeScale;

    public SwipeDecor setViewWidth(int width) {
        viewWidth = width;
        return this;
    }

    public SwipeDecor setViewHeight(int height) {
        viewHeight = height;
        return this;
    }

    public SwipeDecor setViewGravity(int gravity) {
        viewGravity = gravity;
        return this;
    }

    public SwipeDecor setSwipeAnimTime(int millis) {
        swipeAnimTime = millis;
        return this;
    }

    /** Scales the rotation while dragging (1 = full swipeRotationAngle at one card width). */
    public SwipeDecor setSwipeMaxChangeAngle(float factor) {
        swipeMaxChangeAngle = factor;
        return this;
    }

    public SwipeDecor setSwipeRotationAngle(int degrees) {
        swipeRotationAngle = degrees;
        return this;
    }

    /** Each card below the top is drawn this much smaller (0 = all the same size). */
    public SwipeDecor setRelativeScale(float scale) {
        relativeScale = scale;
        return this;
    }

    public SwipeDecor setSwipeOutMsgLayoutId(int layoutId) {
        swipeOutMsgLayoutId = layoutId;
        return this;
    }

    public SwipeDecor setSwipeInMsgLayoutId(int layoutId) {
        swipeInMsgLayoutId = layoutId;
        return this;
    }
}
