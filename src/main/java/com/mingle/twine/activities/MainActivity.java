package com.mingle.twine.activities;

import android.os.Bundle;

import com.innovate.IranCupid.R;

import maintabs.BadgeTabFragment;

/**
 * The main screen after login: the tab fragment in R.id.layoutContent and the banner in R.id.adView.
 */
public class MainActivity extends BaseTwineActivity {
    private boolean inboxTabSelected;

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_main);
        initAdsIfNeeded();
        if (state == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, new BadgeTabFragment())
                    .commit();
        }
    }

    /** While the inbox tab shows, in-app message sheets are not shown. */
    public boolean isInboxTabSelected() {
        return inboxTabSelected;
    }

    /** Called by the tabs when the inbox tab is shown or left. */
    public void setInboxTabSelected(boolean selected) {
        inboxTabSelected = selected;
    }
}
