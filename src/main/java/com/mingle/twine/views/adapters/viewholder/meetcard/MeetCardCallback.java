package com.mingle.twine.views.adapters.viewholder.meetcard;

import com.mingle.twine.models.FeedUser;

/** Told when a Meet card reaches the top of the stack; promo and ad cards pass null. */
public interface MeetCardCallback {
    void onCardShown(FeedUser user);
}
