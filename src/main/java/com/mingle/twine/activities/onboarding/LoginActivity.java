/*
 * The login screen: it places ForgotPasswordFragment in layoutContent and shows the up arrow, and
 * the form itself lives in that fragment.
 */
package com.mingle.twine.activities.onboarding;

import android.os.Bundle;

import com.innovate.IranCupid.R;

import app.onboarding.ui.ForgotPasswordFragment;

/** Email + password login: hosts ForgotPasswordFragment (the login form). */
public class LoginActivity extends BaseLogOnActivity {

    @Override
    protected void initContent(Bundle state) {
        setContentView(R.layout.activity_login);
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, so no duplicate is stacked.
        if (state == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContent, new ForgotPasswordFragment())
                    .commit();
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }
}
