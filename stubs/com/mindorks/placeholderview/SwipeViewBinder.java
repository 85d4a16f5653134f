/*
 * Stand-in for com.mindorks:placeholderview (not served): binder of a swipe card. bindSwipeIn/Out get
 * `animated` = true when SwipePlaceHolderView.doSwipe moved the card, false when the user's touch did.
 */
package com.mindorks.placeholderview;

public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor> extends ViewBinder<T, V> {

    public SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected void bindSwipeView(V view) {
    }

    protected void bindSwipeHead(T resolver) {
    }

    protected void bindSwipeIn(T resolver, boolean animated) {
    }

    protected void bindSwipeOut(T resolver, boolean animated) {
    }

    protected void bindSwipeInState() {
    }

    protected void bindSwipeOutState() {
    }

    protected void bindSwipeCancelState() {
    }
}
