/*
 * Sets the terms layout and title, then fills the tvContent view with the terms string resource;
 * the text comes from resources, with nothing fetched.
 */
package com.mingle.twine.activities.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;

/** The terms and conditions text from the app's resources. */
public class TermConditionsActivity extends BaseTwineActivity {

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_term_conditions);
        setTitle(R.string.tw_policy_term_conditions);
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.tw_term_conditions_text);
    }
}
