/*
 * Shows only a padded spinner built in code and dismisses itself once the delay from its arguments
 * has passed. The timer runs on the main looper and is tied to the started state: onStart posts
 * the dismissal and onStop removes it. The timer therefore never fires while the fragment is
 * stopped, and each restart waits the full delay again.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

/**
 * A progress spinner that closes itself after the given time (shown while an ad cannot start yet).
 */
public class DelayDialogFragment extends BaseDialogFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks finds exactly what postDelayed
     * queued.
     */
    private final Runnable close = this::dismissAllowingStateLoss;

    public static DelayDialogFragment newInstance(int delayMillis) {
        DelayDialogFragment dialog = new DelayDialogFragment();
        Bundle args = new Bundle();
        args.putInt("delay", delayMillis);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MediumDialogFragmentStyle);
    }

    @Nullable
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ProgressBar progress = new ProgressBar(inflater.getContext());
        // Converts 24 dp to pixels; at density 2.0 the padding is 48 px.
        int pad = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        progress.setPadding(pad, pad, pad, pad);
        return progress;
    }

    @Override
    public void onStart() {
        super.onStart();
        handler.postDelayed(close, requireArguments().getInt("delay"));
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(close);
        super.onStop();
    }
}
