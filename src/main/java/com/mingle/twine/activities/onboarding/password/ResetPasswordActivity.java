/*
 * Completes a password reset. The new password is sent with the token from the launching intent.
 * On success the app restarts at the sign-up screen as the only activity in its task. errorMessage
 * is shared with ForgotPasswordActivity and turns a failed request into the text shown in a
 * dialog.
 */
package com.mingle.twine.activities.onboarding.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.onboarding.SignUpActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import api.ApiService;
import app.core.DialogHelper;
import retrofit2.HttpException;

/** Opened by the splash with a reset token (extra "token"): sends the new password with it. */
public class ResetPasswordActivity extends BaseTwineActivity {
    private EditText etPassword;

    /** The server's message of an HTTP error, else the generic one. */
    static String errorMessage(Context context, Throwable e) {
        String message = null;
        // Only an HTTP error that has a response carries a body to parse; network and other errors
        // fall through to the generic text.
        if (e instanceof HttpException && ((HttpException) e).response() != null) {
            message = TwineApplication.getInstance().getErrorParser()
                    .parseMessage(((HttpException) e).response().errorBody());
        }
        // A null or empty parsed message also yields the generic text.
        return TextUtils.isEmpty(message) ? context.getString(R.string.tw_unknown_server_error) : message;
    }

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_reset_password);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnReset).setOnClickListener(v -> resetPassword());
    }

    private void resetPassword() {
        showProgress(false);
        // The password is sent as typed, without trimming. A missing "token" extra reaches the
        // request as null.
        ApiService.getApi().resetPassword(getIntent().getStringExtra("token"), etPassword.getText().toString())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(this::openSignUp, e -> {
                    dismissProgress();
                    DialogHelper.showMessageDialog(this, errorMessage(this, e), null);
                });
    }

    private void openSignUp() {
        dismissProgress();
        Intent intent = new Intent(this, SignUpActivity.class);
        // Clears the task so that back cannot return to the reset or splash screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isAdsDisabled() {
        return true;
    }
}
