package maintabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;

/**
 * Base of the feed list screens: their content view under a load-more indicator and an error
 * text, the activity's progress dialog, and one path for the camera/media result (the activity's
 * launchIntent → launchMediaPicker → startActivityForIntent; screens override the one they
 * launch through).
 */
public abstract class BaseFragment2 extends BaseFragment {
    private View loadingView;
    private View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(content);
        loadingView = new ProgressBar(inflater.getContext());
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        TextView error = new TextView(inflater.getContext());
        error.setText(R.string.tw_error_load_list);
        frame.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = error;
        hideLoading();
        hideError();
        return frame;
    }

    @Override
    public void launchIntent(Intent intent) {
        launchMediaPicker(intent);
    }

    public void launchMediaPicker(Intent intent) {
        startActivityForIntent(intent);
    }

    public void startActivityForIntent(Intent intent) {
        startActivity(intent);
    }

    /** Shows the load-more indicator (under the list, so the list stays usable: never cancellable). */
    public void showLoading(boolean cancellable) {
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
    }

    public void showError() {
        if (errorView != null) errorView.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        if (errorView != null) errorView.setVisibility(View.GONE);
    }

    public void showProgressDialog(boolean cancellable) {
        if (getActivity() instanceof BaseTwineActivity) {
            ((BaseTwineActivity) getActivity()).showProgressDialog(cancellable);
        }
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    // Load callbacks of the feed screens.
    protected void onLoadSucceeded(boolean success, String message) {
    }

    protected void onLoadFailed(boolean success, String message) {
    }

    protected void onRefreshStarted(boolean success, String message) {
    }

    protected void onRefreshFinished(boolean success, String message) {
    }
}
