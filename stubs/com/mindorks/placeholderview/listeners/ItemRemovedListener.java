/* Stand-in for com.mindorks:placeholderview (not served): listener told after a swipe card is removed. */
package com.mindorks.placeholderview.listeners;

public interface ItemRemovedListener {
    void onItemRemoved(int count);
}
