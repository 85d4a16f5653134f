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

    protected abstract void bindSwipeView(V view);

    protected abstract void bindSwipeHead(T resolver);

    protected abstract void bindSwipeIn(T resolver, boolean animated);

    protected abstract void bindSwipeOut(T resolver, boolean animated);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();
}
