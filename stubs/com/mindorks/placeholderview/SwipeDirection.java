/* Stand-in for com.mindorks:placeholderview (not served): direction of a directional swipe. */
package com.mindorks.placeholderview;

public enum SwipeDirection {
    LEFT, RIGHT
}
