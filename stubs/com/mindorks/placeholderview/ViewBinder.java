/*
 * Stand-in for com.mindorks:placeholderview (not served): base of the binders that fill a card's view
 * from its resolver (the card model).
 */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ViewBinder<T, V extends View> {
    private T resolver;
    private final int layoutId;
    private final boolean nullable;
    private AnimationResolver animationResolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    protected void setResolver(T resolver) {
        this.resolver = resolver;
    }

    protected void setAnimationResolver(AnimationResolver animationResolver) {
        this.animationResolver = animationResolver;
    }

    public boolean isNullable() {
        return nullable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    protected void bindViews(T resolver, V view) {
    }

    protected void bindViewPosition(T resolver, int position) {
    }

    protected void resolveView(T resolver) {
    }

    protected void bindClick(T resolver, V view) {
    }

    protected void bindLongClick(T resolver, V view) {
    }

    protected void recycleView() {
    }

    protected void unbind() {
    }
}
