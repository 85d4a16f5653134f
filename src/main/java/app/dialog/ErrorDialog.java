/*
 * Shows an error description in a dialog that back presses and outside taps cannot close, with an
 * optional ok button. The description and the button flag come from the arguments in onCreate.
 * createView sets the button's visibility and click handler, and onViewCreated fills in the text
 * afterwards. Any ok callback runs before the dialog dismisses itself.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;

import com.mingle.twine.DialogCommonErrorLayoutBinding;

public class ErrorDialog extends BaseDialogFragment {

    private static final String ARG_DESCRIPTION = "ARG_DESCRIPTION";
    /**
     * When this key is absent, as with newInstance, getBoolean's default of true shows the ok
     * button.
     */
    private static final String ARG_WITH_OK_BTN = "ARG_WITH_OK_BTN";

    private String description;
    private boolean showOkButton;
    private DialogCommonErrorLayoutBinding binding;
    private View.OnClickListener okListener;

    /**
     * The listener is called first, then the dialog dismisses whether or not a listener was set.
     */
    private void onOkClicked(View v) {
        if (okListener != null) {
            okListener.onClick(v);
        }
        dismissAllowingStateLoss();
    }

    public static ErrorDialog newInstance(String description) {
        ErrorDialog dialog = new ErrorDialog();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_DESCRIPTION, description);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments both fields keep their Java defaults: description is null and
        // showOkButton is false, which hides the ok button.
        if (bundle != null) {
            description = bundle.getString(ARG_DESCRIPTION);
            showOkButton = bundle.getBoolean(ARG_WITH_OK_BTN, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty override swallows the back key, so a back press never closes this dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {

            }
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.descriptionText.setText(description);
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_common_error_layout, container, false);
        // GONE rather than INVISIBLE, so a hidden button leaves no empty space in the layout.
        binding.okButton.setVisibility(showOkButton ? View.VISIBLE : View.GONE);
        binding.okButton.setOnClickListener(this::onOkClicked);
        return binding.getRoot();
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

}
