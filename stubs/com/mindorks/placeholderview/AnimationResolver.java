/* Stand-in for com.mindorks:placeholderview (not served): a binder's animation hook (only set to null here). */
package com.mindorks.placeholderview;

public interface AnimationResolver {
}
