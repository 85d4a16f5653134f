/*
 * Asks a user who gave negative feedback whether they want a reply, logs the choice to analytics
 * and passes it to listeners the caller supplies. The feedback type from the arguments picks the
 * analytics event family and the path. For type 1, the with-response button opens an email client
 * and sets a pending flag, and the response listener runs only in onResume once the user comes
 * back. For other types it runs at once. Back press and outside touches do nothing, so one of the
 * two buttons has to close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.core.AccountUtils;

import com.innovate.IranCupid.R;

import analytics.Analytics;
import com.mingle.twine.FragmentCsBadFeedbackBinding;

public class BadFeedbackDialog extends BaseDialogFragment
        implements View.OnClickListener {

    /**
     * Stores the type in the arguments bundle so onCreate reads it back, also after the fragment
     * is recreated.
     */
    public static BadFeedbackDialog newInstance(int feedbackType) {

        BadFeedbackDialog frag = new BadFeedbackDialog();
        Bundle args = new Bundle();
        args.putInt("feedback_type", feedbackType);
        frag.setArguments(args);
        return frag;

    }

    /**
     * Read from the arguments in onCreate and 0 when absent. Value 1 selects the customer-support
     * path, and any other value selects the app-feedback path.
     */
    private int feedbackType;
    private FragmentCsBadFeedbackBinding binding;
    /**
     * Optional and set by the caller after newInstance; a null listener is skipped.
     */
    private OnClickListener responseListener;
    private OnClickListener noResponseListener;
    // Track if we need to fire the response listener when dialog resumes
    private boolean pendingResponseAction = false;

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the binding, so this needs createContentView to
        // have run.
        if (v == binding.btnWithResponse) {
            // Needs a host activity for the email client; without one, a with-response click does
            // nothing, not even dismiss.
            if (getActivity() != null) {
                if (feedbackType == 1) {
                    Analytics.logCsFeedback("unhappy_with_response");
                    //open email client
                    String csEmail = getString(R.string.tw_support_email);
                    AccountUtils.openEmailClient(getActivity(), csEmail, "", "");
                    // Mark pending action - will fire when the dialog resumes after user returns
                    pendingResponseAction = true;
                } else {
                    Analytics.logAppFeedback("unhappy_with_response");
                    if (responseListener != null) {
                        responseListener.onClick(v);
                    }
                    dismiss();
                }
            }
        } else if (v == binding.btnWithoutResponse) {
            // Unlike the with-response branch, this branch runs without checking for a host
            // activity.
            if (feedbackType == 1) {
                Analytics.logCsFeedback("unhappy_without_response");
            } else {
                Analytics.logAppFeedback("unhappy_without_response");
            }
            if (noResponseListener != null) {
                noResponseListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            feedbackType = args.getInt("feedback_type", 0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {
                //disable back button
            }
        };
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fire pending response action when dialog bounces back (user returned from email)
        fireResponseIfPending();
    }

    /**
     * Clears the flag before calling the listener so a later resume cannot fire it twice. With no
     * response listener set, the flag stays set and the dialog stays open, so a listener set later
     * fires on the next resume. The listener receives a null view.
     */
    private void fireResponseIfPending() {
        if (pendingResponseAction && responseListener != null) {
            pendingResponseAction = false;
            responseListener.onClick(null);
            dismiss();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_cs_bad_feedback,
                container,
                false
        );

        // Both buttons route to onClick, which tells them apart by identity.
        binding.btnWithResponse.setOnClickListener(this);
        binding.btnWithoutResponse.setOnClickListener(this);

        return binding.getRoot();
    }

    public void setResponseListener(OnClickListener responseListener) {
        this.responseListener = responseListener;
    }

    public void setNoResponseListener(OnClickListener noResponseListener) {
        this.noResponseListener = noResponseListener;
    }

    /**
     * Returns the value read in onCreate; 0 before onCreate runs or when no arguments were set.
     */
    public int getFeedbackType() {
        return feedbackType;
    }
}
