/* Stand-in for com.mindorks:placeholderview (not served): only the option type of the directional swipe view is used. */
package com.mindorks.placeholderview;

public final class SwipeDirectionalView {
    private SwipeDirectionalView() {
    }

    public static class SwipeDirectionalOption extends SwipePlaceHolderView.SwipeOption {
    }
}
