/*
 * Handles a positive feedback answer: the user either agrees to rate or declines. The choice is
 * logged as customer-support or app feedback depending on the type, and the caller's listeners are
 * told. The rating button opens the store rating page and marks the app as rated in the ad manager
 * only for types other than 1. Every click closes the dialog, while back and outside touches do
 * not.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.AccountUtils;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;

import analytics.Analytics;
import ads.AdManager;
import databinding.GoodFeedbackBinding;

public class GoodFeedbackDialog extends BaseDialogFragment implements View.OnClickListener {

  public static GoodFeedbackDialog newInstance(int feedbackType) {

    GoodFeedbackDialog frag = new GoodFeedbackDialog();
    Bundle args = new Bundle();
    args.putInt("feedback_type", feedbackType);
    frag.setArguments(args);
    return frag;
  }

  /**
   * 0 when no arguments were set; 1 means customer-support feedback.
   */
  private int feedbackType;
  private GoodFeedbackBinding binding;
  private OnClickListener positiveListener;
  private OnClickListener negativeListener;

  @Override
  public void onClick(View v) {

    // Identity check against the binding views set in createContentView.
    if (v == binding.btnWithRating) {
      if (feedbackType == 1) {
        Analytics.logCsFeedback("happy_with_rating");
      } else {
        Analytics.logAppFeedback("happy_with_rating");
        FragmentActivity activity = getActivity();
        if (activity != null) {
          // The store page opens only with an attached activity, but the rated flag below is set
          // either way.
          AccountUtils.openStoreRating(activity);
        }
        AdManager.getInstance().setRated(TwineApplication.getInstance().getApplicationContext(), true);
      }
      // The positive listener runs for both feedback types, after any rating work.
      if (positiveListener != null) {
        positiveListener.onClick(v);
      }
    } else if (v == binding.btnWithoutRating) {
      if (feedbackType == 1) {
        Analytics.logCsFeedback("happy_without_rating");
      } else {
        Analytics.logAppFeedback("happy_without_rating");
      }
      if (negativeListener != null) {
        negativeListener.onClick(v);
      }
    }

    // Runs for any click that reaches here, even from a view that matched neither button.
    dismiss();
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
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = GoodFeedbackBinding.inflate(inflater, container, false);

    binding.btnWithRating.setOnClickListener(this);
    binding.btnWithoutRating.setOnClickListener(this);

    return binding.getRoot();
  }

  public void setPositiveListener(OnClickListener positiveListener) {
    this.positiveListener = positiveListener;
  }

  public void setNegativeListener(OnClickListener negativeListener) {
    this.negativeListener = negativeListener;
  }

  /**
   * Returns the type read in onCreate; 0 before onCreate runs or without arguments.
   */
  public int getFeedbackType() {
    return feedbackType;
  }
}
