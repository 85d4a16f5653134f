/*
 * Shows an optional title and message with one OK button that runs the caller's confirm listener
 * and closes the dialog. newInstance always stores centered gravity for the message. onCreate
 * reads the title, message and gravity back from the arguments, and createContentView hides any
 * text view whose text is empty.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.innovate.IranCupid.R;

import databinding.MessageDialogBinding;

public class MessageDialog extends BaseDialogFragment
    implements View.OnClickListener {

    public static MessageDialog newInstance(String title, String message) {

        MessageDialog frag = new MessageDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // Always CENTER from this factory, and onCreate also falls back to CENTER when the key is
        // absent.
        args.putInt("justify", Gravity.CENTER);
        frag.setArguments(args);
        return frag;

    }

    private String title;
    private String message;
    private int justify;
    private MessageDialogBinding binding;
    private OnClickListener confirmListener;

    @Override
    public void onClick(View v) {

        // Only the OK button is wired, and the identity check ignores any other view.
        if (v == binding.btnOk) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing or null strings become empty, which createContentView treats as hidden.
            title = getArguments().getString("title", "");
            message = getArguments().getString("message", "");
            justify = getArguments().getInt("justify", Gravity.CENTER);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
        // Back and outside touches do not cancel, so OK is the user's way out.
        // On the fragment: it re-applies its own flag to the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Never attached here: the fragment manager adds the returned view to a container itself.
        binding = MessageDialogBinding.inflate(inflater, container, false);

        // TextUtils.isEmpty treats null and empty alike, so either one hides the title view.
        if (TextUtils.isEmpty(title)) {
            binding.tvTitle.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            binding.tvMessage.setVisibility(View.GONE);
        } else {
            binding.tvMessage.setVisibility(View.VISIBLE);
            binding.tvMessage.setText(message);
            // Gravity applies only to the message, and only when the message is shown.
            binding.tvMessage.setGravity(justify);
        }

        binding.btnOk.setOnClickListener(this);

        return binding.getRoot();
    }

    /**
     * Optional; called with the OK button view before dismiss.
     */
    public void setConfirmListener(OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
