/*
 * Meet stack card for a native ad. It reuses the promo layout with a fixed ad title and text, and
 * its null action hides the button, so only "later" swipes it out.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;

import com.appodeal.ads.NativeAd;
import com.innovate.IranCupid.R;

/** Meet card holding a native ad of the ad service; it only labels the slot as sponsored. */
public class MeetCardNative extends MeetCardPromo {
    /**
     * Package-private, so other classes in this package can read the ad.
     */
    final NativeAd ad;

    public MeetCardNative(NativeAd ad, MeetCardCallback callback) {
        super(callback);
        this.ad = ad;
    }

    @Override
    String title(Context context) {
        return context.getString(R.string.meet_ad_title);
    }

    @Override
    String message(Context context) {
        return context.getString(R.string.meet_ad_message);
    }

    @Override
    String action(Context context) {
        return null;
    }

    public static class SwipeViewBinder extends MeetCardPromo.Binder<MeetCardNative> {
        public SwipeViewBinder(MeetCardNative card) {
            super(card);
        }
    }
}
