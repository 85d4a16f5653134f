/* Stand-in for com.mindorks:placeholderview (not served): settings of a SwipePlaceHolderView. */
package com.mindorks.placeholderview;

public class SwipeViewBuilder<S extends SwipePlaceHolderView> {
    private final S view;

    SwipeViewBuilder(S view) {
        this.view = view;
    }

    public SwipeViewBuilder<S> setDisplayViewCount(int count) {
        view.displayViewCount = count;
        view.layoutCards();
        return this;
    }

    public SwipeViewBuilder<S> setIsUndoEnabled(boolean enabled) {
        view.undoEnabled = enabled;
        return this;
    }

    /** A card counts as swiped once dragged further than the view's width divided by this. */
    public SwipeViewBuilder<S> setWidthSwipeDistFactor(float factor) {
        view.widthSwipeDistFactor = factor;
        return this;
    }

    /** Likewise for a vertical drag and the view's height. */
    public SwipeViewBuilder<S> setHeightSwipeDistFactor(float factor) {
        view.heightSwipeDistFactor = factor;
        return this;
    }

    public SwipeViewBuilder<S> setSwipeDecor(SwipeDecor decor) {
        view.decor = decor;
        view.layoutCards();
        return this;
    }
}
