/*
 * Supplies the texts of a promo meet card for the upgrade offer from string resources, and when
 * its action is taken starts PowerAccountActivity with the source label "meet_upgrade_card".
 * MeetCardPromo calls the title, message, action and onAction overrides. The nested binder hands
 * the card to MeetCardPromo.Binder unchanged.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard;

import android.content.Context;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;

/** Meet card offering the power account upgrade. */
public class MeetCardUpgradeAccount extends MeetCardPromo {
    public MeetCardUpgradeAccount(SwipePlaceHolderView swipeView, MeetCardCallback callback) {
        super(callback);
    }

    @Override
    String title(Context context) {
        return context.getString(R.string.meet_upgrade_title);
    }

    @Override
    String message(Context context) {
        return context.getString(R.string.meet_upgrade_message);
    }

    @Override
    String action(Context context) {
        return context.getString(R.string.meet_upgrade_action);
    }

    @Override
    void onAction(Context context) {
        context.startActivity(PowerAccountActivity.createIntent(context, "meet_upgrade_card"));
    }

    public static class SwipeViewBinder extends MeetCardPromo.Binder<MeetCardUpgradeAccount> {
        public SwipeViewBinder(MeetCardUpgradeAccount card) {
            super(card);
        }
    }
}
