/*
 * Meet stack card that offers a rewarded video. The promo layout shows a title, a text that
 * depends on the count, and a watch button that starts the video through AdsManager, after which
 * MeetCardPromo swipes the card out.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.app.Activity;
import android.content.Context;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;

import ads.AdsManager;
import callbacks.AdRewardCallback;

/** Meet card offering a rewarded video of the ad service; count is the number of videos left. */
public class MeetCardRewardVideo extends MeetCardPromo {
    private final int count;

    public MeetCardRewardVideo(SwipePlaceHolderView swipeView, int count, MeetCardCallback callback) {
        super(callback);
        this.count = count;
    }

    @Override
    String title(Context context) {
        return context.getString(R.string.meet_reward_title);
    }

    @Override
    String message(Context context) {
        // count picks the plural form for the device language and is also filled into the text; in
        // English, 1 takes the "one" form and 3 takes the "other" form with 3 shown.
        return context.getResources().getQuantityString(R.plurals.meet_reward_message, count, count);
    }

    @Override
    String action(Context context) {
        return context.getString(R.string.meet_reward_action);
    }

    @Override
    void onAction(Context context) {
        // The video needs an activity context and a loaded ad, otherwise nothing is shown; either
        // way the card is still swiped out 500 ms after the tap.
        if (context instanceof Activity && AdsManager.isRewardedVideoReady()) {
            AdsManager.showRewardedVideo((Activity) context, new AdRewardCallback() {
                @Override
                public void onRewardedVideoNotReady() {
                }

                @Override
                public void onRewardedVideoClosed(boolean isRewarded) {
                }

                @Override
                public void onRewardedVideoDismissed() {
                }
            }, "meet_card");
        }
    }

    public static class SwipeViewBinder extends MeetCardPromo.Binder<MeetCardRewardVideo> {
        public SwipeViewBinder(MeetCardRewardVideo card) {
            super(card);
        }
    }
}
