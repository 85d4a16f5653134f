/*
 * Sends the entered email to the server's forgot-password request and reports the outcome in a
 * dialog. A progress spinner covers the request. Success shows the sent message and closes the
 * screen when the dialog is dismissed. Failure shows the text from
 * ResetPasswordActivity.errorMessage and keeps the form open for another try.
 */
package com.mingle.twine.activities.onboarding.password;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import api.ApiService;
import app.core.DialogHelper;

/** Asks the server to send a password reset link to an email. */
public class ForgotPasswordActivity extends BaseTwineActivity {
    private EditText etEmail;

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_forgot_password);
        etEmail = findViewById(R.id.etEmail);
        findViewById(R.id.btnSend).setOnClickListener(v -> sendResetLink());
    }

    private void sendResetLink() {
        showProgress(false);
        // The email is trimmed of surrounding spaces. AutoDispose cancels the request at
        // ON_DESTROY, so no callback runs on a destroyed activity.
        ApiService.getApi().forgotPassword(etEmail.getText().toString().trim())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(() -> {
                    dismissProgress();
                    DialogHelper.showMessageDialog(this, getString(R.string.tw_forgot_password_sent), v -> finish());
                }, e -> {
                    dismissProgress();
                    DialogHelper.showMessageDialog(this, ResetPasswordActivity.errorMessage(this, e), null);
                });
    }

    @Override
    protected boolean isAdsDisabled() {
        return true;
    }
}
