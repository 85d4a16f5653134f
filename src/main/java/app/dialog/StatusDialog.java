/*
 * Shows a status message with one action button, built from arguments holding the status text, the
 * button label and whether to dim. The dialog window is made transparent, and only the layout's
 * own background is tinted when dimming is on. A debounced click on the button runs the caller's
 * listener and then dismisses.
 */
package app.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.core.DebouncedClickListener;

import com.innovate.IranCupid.R;

import org.jetbrains.annotations.Nullable;

import databinding.StatusDialogBinding;

public class StatusDialog extends BaseDialogFragment {

	private String status;
	private String buttonText;
	private boolean dimBackground;
	private StatusDialogBinding binding;
	/**
	 * Optional caller callback, run for the action button before dismiss.
	 */
	private View.OnClickListener buttonListener;

	/**
	 * Clicks go through DebouncedClickListener with 300L, and the caller's listener runs before
	 * the dialog is dismissed.
	 */
	private final View.OnClickListener buttonClickListener = new DebouncedClickListener(300L) {
		@Override
		public void onDebouncedClick(@Nullable View v) {
			if (v == binding.btnAction) {
				if (buttonListener != null) {
					buttonListener.onClick(v);
				}
				dismiss();
			}
		}
	};

	/**
	 * onCreate reads back the keys stored here, and dimBackground is false if its key is missing.
	 */
	public static StatusDialog newInstance(String status, String buttonText, boolean dimBackground) {
		StatusDialog frag = new StatusDialog();
		Bundle args = new Bundle();
		args.putString("STATUS", status);
		args.putString("BUTTON_TEXT", buttonText);
		args.putBoolean("BACKGROUND_DIM_ENABLE", dimBackground);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Shortcut for newInstance with dimming off.
	 */
	public static StatusDialog newInstanceWithoutDim(String status, String buttonText) {
		return StatusDialog.newInstance(status, buttonText, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Applies the app theme with no title; it has to run before the dialog is created.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
		if (getArguments() != null) {
			status = getArguments().getString("STATUS");
			buttonText = getArguments().getString("BUTTON_TEXT");
			dimBackground = getArguments().getBoolean("BACKGROUND_DIM_ENABLE");
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		binding = StatusDialogBinding.inflate(inflater, container, false);

		// Without a context, neither the window background nor the dim colour is set, but the
		// texts and the listener still are.
		if (getContext() != null) {
			// getDialog is null when the fragment is not shown as a dialog, and then these window
			// changes are skipped.
			if (getDialog() != null) {
				getDialog().setCanceledOnTouchOutside(false);
				/**
				 * Making background transparent.
				 */
				if (getDialog().getWindow() != null) {
					getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.tw_transparent)));
				}
			}
			// Dimming is drawn as the layout's background colour, not through the window's dim
			// setting.
			if (dimBackground) {
				binding.layoutBackground.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tw_70_percent_black_color));
			}
		}

		// A null status or label leaves that view's text empty.
		binding.tvStatus.setText(status);
		binding.btnAction.setText(buttonText);
		binding.btnAction.setOnClickListener(buttonClickListener);

		return binding.getRoot();
	}

	/**
	 * A null listener means the button only dismisses.
	 */
	public void setButtonListener(View.OnClickListener buttonListener) {
		this.buttonListener = buttonListener;
	}

}
