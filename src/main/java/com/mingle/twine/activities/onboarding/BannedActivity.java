/*
 * The end screen for a banned account: start leaves it as the only activity in the task, and the
 * view shows the fixed banned message with ads off.
 */
package com.mingle.twine.activities.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** Shown to a banned account: the banned message only. */
public class BannedActivity extends BaseTwineActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BannedActivity.class);
        // NEW_TASK with CLEAR_TASK drops the task's other activities, so back cannot return to the
        // app's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_banned);
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.tw_banned_message);
    }

    @Override
    protected boolean isAdsDisabled() {
        return true;
    }
}
