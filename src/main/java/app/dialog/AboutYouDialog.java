/*
 * Asks the user for a short "About You" text in a dialog that only its own buttons can close.
 * shouldShowAboutYou lets callers gate it on a stored show count and last-show time.
 * onCreateContentView updates both values each time the view is built, so the two methods share
 * that preference state. Clicks go through onClick to the inherited callback, always with cursor
 * 0, and then dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import java.util.Calendar;
import java.util.Date;

import analytics.Analytics;
import prefs.AppPreferences;
import bindings.AboutYouDialogBinding;

/**
 * The dialog shown to ask user for "About You"
 */
public class AboutYouDialog extends PromptDialogBase implements View.OnClickListener {
    /**
     * Set in onCreateContentView; onClick compares the clicked view against its buttons, so the
     * view must be inflated first.
     */
    private AboutYouDialogBinding binding;

    /**
     * Gets whether the dialog should show. Show maximum twice.
     * @param context A context
     * @return true if should show, otherwise false
     */
    public static boolean shouldShowAboutYou(Context context) {
        // Two or more recorded showings end the check here, whatever the dates; for example, a
        // count of 2 returns false at once.
        int times = AppPreferences.getInstance().getAboutYouShowCount(context);
        if (times >= 2) {
            return false;
        }
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTime(new Date(AppPreferences.getInstance().getAboutYouLastShowTime(context)));
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(System.currentTimeMillis()));
        // True when the current year, month or day-of-month field is greater than the stored one.
        // A second check on the same day as the last showing finds all three equal and returns
        // false.
        return current.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR)
                || current.get(Calendar.MONTH) > lastTime.get(Calendar.MONTH)
                || current.get(Calendar.DAY_OF_MONTH) > lastTime.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.submitButton) {
            // Whitespace-only input counts as empty: the error text appears and the dialog stays
            // open.
            if (TextUtils.isEmpty(binding.aboutYouInput.getText().toString().trim())) {
                binding.errorText.setVisibility(View.VISIBLE);
            } else {
                if (callback != null) {
                    // The event is logged only when a callback is set, but the dialog still
                    // dismisses without one.
                    Analytics.logEvent("about_you");
                    callback.onSubmit(0, binding.aboutYouInput.getText().toString().trim());
                }
                binding.errorText.setVisibility(View.GONE);
                dismiss();
            }
        } else if (v == binding.skipButton) {
            if (callback != null) {
                callback.skip(0);
            }
            dismiss();
        } else if (v == binding.secondaryButton) {
            if (callback != null) {
                callback.onSecondary(0);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty onBackPressed and the two flags below leave the submit, skip and secondary
        // buttons as the only ways to close the dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {}
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int times = AppPreferences.getInstance().getAboutYouShowCount(getContext());
        // Counted when the view is created rather than on submit, so a showing the user skips
        // still counts toward the limit of two.
        AppPreferences.getInstance().setAboutYouShowCount(getContext(), times + 1);
        AppPreferences.getInstance().setAboutYouLastShowTime(getContext(), System.currentTimeMillis());
        binding = AboutYouDialogBinding.inflate(inflater, container, container != null);
        binding.submitButton.setOnClickListener(this);
        binding.skipButton.setOnClickListener(this);
        binding.secondaryButton.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Creates a new instance of {@link AboutYouDialog}
     * @return An instance of {@link AboutYouDialog}
     */
    public static AboutYouDialog newInstance() {
        return new AboutYouDialog();
    }
}
