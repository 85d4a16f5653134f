/*
 * First step of a feedback flow. The user picks happy or unhappy, and this dialog closes itself
 * and opens GoodFeedbackDialog or BadFeedbackDialog with the same feedback type on the host
 * activity's fragment manager. When its view is created it tells the ad manager the feedback
 * dialog was shown. Back press and outside touches are disabled, so a button must be chosen.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.AccountUtils;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;

import ads.AdManager;
import databinding.FeedbackChoiceBinding;

public class FeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

  /**
   * Defaults to 0 when no arguments are set and is passed through unchanged to the follow-up
   * dialog.
   */
  private int feedbackType = 0;
  private FeedbackChoiceBinding binding;

  public static FeedbackDialog newInstance(int feedbackType) {
    FeedbackDialog frag = new FeedbackDialog();
    Bundle args = new Bundle();
    args.putInt("feedback_type", feedbackType);
    frag.setArguments(args);
    return frag;
  }

  private void showUnhappyFeedback() {
    // Captured before dismiss so the follow-up dialog and its listener keep a reference to the
    // activity after this fragment is removed.
    FragmentActivity activity = getActivity();
    if (activity != null) {
      dismiss();
      // Shown on the activity's fragment manager so it survives this dialog's dismissal. Contact
      // opens the email client to support: type 1 does that itself and closes through this
      // listener on return, other types do it here.
      final int type = feedbackType;
      BadFeedbackDialog dialog = BadFeedbackDialog.newInstance(feedbackType);
      dialog.setResponseListener(v -> {
        if (type != 1) {
          AccountUtils.openEmailClient(activity, activity.getString(R.string.tw_support_email), "", "");
        }
      });
      dialog.show(activity.getSupportFragmentManager(), null);
    }
  }

  /**
   * Mirrors showUnhappyFeedback but sets no listeners on the follow-up dialog. Without an attached
   * activity nothing happens, and this dialog stays open.
   */
  private void showHappyFeedback() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      dismiss();
      GoodFeedbackDialog.newInstance(feedbackType)
          .show(activity.getSupportFragmentManager(), null);
    }
  }

  @Override
  public void onClick(View v) {
    // Matched by identity against the binding fields set in createContentView.
    if (v == binding.btnHappy) showHappyFeedback();
    else if (v == binding.btnUnhappy) showUnhappyFeedback();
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
    // getActivity is used directly, so the fragment has to be attached when the dialog is built.
    Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
      @Override
      public void onBackPressed() {
        //disable back button
      }
    };
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = FeedbackChoiceBinding.inflate(inflater, container, false);
    binding.btnHappy.setOnClickListener(this);
    binding.btnUnhappy.setOnClickListener(this);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Passes the application context, not the activity, to the ad manager callback.
    AdManager.getInstance()
        .onFeedbackDialogShown(TwineApplication.getInstance().getApplicationContext());
  }
}
