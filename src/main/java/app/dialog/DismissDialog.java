/*
 * A non-cancellable dialog whose one action is a close button that dismisses it. Back presses and
 * outside taps are switched off when the dialog is created.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import databinding.DismissBinding;

public class DismissDialog extends BaseDialogFragment {

    private DismissBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is attached only when a parent is given. When container is null, the root is
        // returned unattached.
        binding = DismissBinding.inflate(inflater, container, container != null);

        // The method reference routes the click straight to dismissal, with no callback to the
        // host.
        binding.closeButton.setOnClickListener(this::onCloseClicked);

        return binding.getRoot();
    }

    private void onCloseClicked(View v) {
        dismissAllowingStateLoss();
    }

}
