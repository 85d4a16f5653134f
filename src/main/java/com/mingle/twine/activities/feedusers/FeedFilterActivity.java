/*
 * Screen hosting a FilterFragment under a toolbar set up by MyFansActivity.setUpToolbar; the
 * fragment is added only on first creation, and after recreation the fragment manager restores it.
 */
package com.mingle.twine.activities.feedusers;

import android.os.Bundle;

import app.fans.FilterFragment;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** The feed filter screen (FilterFragment), opened by Meet's filter button. */
public class FeedFilterActivity extends BaseTwineActivity {
    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_feed_filter);
        MyFansActivity.setUpToolbar(this, R.string.tw_filter_title);
        if (state == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FilterFragment()).commit();
        }
    }
}
