/*
 * A full-window dialog with a transparent background in which three views pulse in scale until the
 * user taps the root view, which dismisses it. onViewCreated starts two infinite animators per
 * view through animatePulse. animatePulse records them so onDestroyView can cancel them. A caller
 * can register a DismissCallback, which runs after the base class handles each dismissal.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.innovate.IranCupid.R;

import java.util.ArrayList;
import java.util.List;

import bindings.PulseDialogBinding;

public class PulseDialog extends BaseDialogFragment implements View.OnClickListener {
    private PulseDialogBinding binding;
    private DismissCallback dismissListener;
    /**
     * Holds the running animators between onViewCreated and onDestroyView; six after one view
     * creation.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    /**
     * Each axis goes from start to end and back until the view is destroyed. REVERSE makes one full
     * pulse twice the duration: 400 ms out plus 400 ms back = 800 ms.
     */
    private void animatePulse(View imageView, float startX, float startY, float endX, float endY, int durationMillis) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", startX, endX).setDuration(durationMillis);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", startY, endY).setDuration(durationMillis);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        // Apply the X and Y scaling animations
        scaleX.start();
        scaleY.start();
        // Added after starting; onDestroyView cancels everything in this list.
        animators.add(scaleX);
        animators.add(scaleY);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies the style when it builds the dialog,
        // which happens later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super.onDismiss, for a root tap or any other dismissal.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three use the same range and 400 ms period and start together, so they scale in step
        // between 80% and 100%.
        animatePulse(binding.secondPulseView, 0.8f, 0.8f, 1.0f, 1.0f, 400);
        animatePulse(binding.firstPulseView, 0.8f, 0.8f, 1.0f, 1.0f, 400);
        animatePulse(binding.thirdPulseView, 0.8f, 0.8f, 1.0f, 1.0f, 400);
    }

    @Override
    public void onDestroyView() {
        // The infinite animators would otherwise run on and hold the views.
        for (ObjectAnimator animator : animators) animator.cancel();
        // Emptied so the next onViewCreated starts a fresh set of six instead of adding to
        // canceled ones.
        animators.clear();
        super.onDestroyView();
    }


    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PulseDialogBinding.inflate(inflater, container, false);
        // A tap anywhere on the root dismisses the dialog, with state loss allowed.
        binding.getRoot().setOnClickListener(this::onRootClick);
        Dialog dialog = getDialog();
        // The window background is set to transparent so only the layout's own content is visible.
        // The null checks skip this when no dialog or window exists yet.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return binding.getRoot();
    }

    private void onRootClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {

    }

    public void setDismissListener(DismissCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
