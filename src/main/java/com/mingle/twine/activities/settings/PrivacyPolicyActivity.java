/*
 * Sets the privacy layout and title, then fills the tvContent view with the policy string
 * resource; no loading or network step is involved.
 */
package com.mingle.twine.activities.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** The privacy policy text from the app's resources. */
public class PrivacyPolicyActivity extends BaseTwineActivity {

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_privacy_policy);
        setTitle(R.string.tw_policy_privacy_title);
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.tw_privacy_policy_text);
    }
}
