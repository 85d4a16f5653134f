/*
 * A non-cancellable dialog announcing the coins earned as a login bonus. The amount comes from the
 * arguments, is formatted into an HTML string resource once the view exists, and the ok button
 * dismisses the dialog. On dismissal it reports itself to the shared PendingUiQueue, then calls
 * the optional dismiss listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.core.PendingUiQueue;

import com.innovate.IranCupid.R;

import com.mingle.twine.DialogLoginBonusBinding;

public class LoginBonusDialog extends BaseDialogFragment {

    private static final String EXTRA_EARN_COIN = "EXTRA_EARN_COIN";

    private int earnedCoins;
    private DialogLoginBonusBinding binding;
    private DismissListener dismissListener;

    /**
     * Any int is stored as given, including zero or negative counts.
     */
    public static LoginBonusDialog newInstance(int earnCoins) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_EARN_COIN, earnCoins);

        LoginBonusDialog dialog = new LoginBonusDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // earnedCoins stays 0 without arguments, and getInt also returns 0 when the key is
            // missing.
            earnedCoins = getArguments().getInt(EXTRA_EARN_COIN);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.MediumDialogFragmentStyle);
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The queue hears of the dismissal before the optional listener does, and this happens for
        // every dismissal path, not only the ok button.
        PendingUiQueue.getInstance().onDismissed(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // FROM_HTML_MODE_LEGACY exists only from API 24. Older versions use the one-argument
        // overload, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // earnedCoins is passed twice, so with 50 coins both the first and second format
            // placeholders become 50.
            binding.descriptionText.setText(Html.fromHtml(String.format(getString(R.string.login_bonus_description), earnedCoins, earnedCoins), Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            binding.descriptionText.setText(Html.fromHtml(String.format(getString(R.string.login_bonus_description), earnedCoins, earnedCoins)));
        }
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login_bonus, container, false);

        // The ok button only dismisses; the dismissal then reaches onDismiss, which notifies the
        // queue and listener.
        binding.okButton.setOnClickListener(this::onButtonClicked);

        return binding.getRoot();
    }

    private void onButtonClicked(View v) {
        dismissAllowingStateLoss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }

}
