/* Stand-in for com.mindorks:placeholderview (not served): a binder asked for more items at the list end. */
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
