/* Stand-in for com.mindorks:placeholderview (not served): binder of an expandable list item. */
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private boolean expanded;

    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean isParent, boolean isSingleTop) {
        // isParent and isSingleTop are dropped, and expand and collapse add or remove no child
        // items, unlike the library.
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindParentPosition(int position);

    protected abstract void bindChildPosition(int position);

    @Deprecated
    protected void bindAnimation(int animationType, int animationFactor, V view) {
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }
}
