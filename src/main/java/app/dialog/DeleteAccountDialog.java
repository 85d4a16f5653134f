/*
 * Confirmation dialog for account deletion: OK runs the caller's confirm listener with a null
 * view, and both buttons close the dialog. newInstance makes it non-cancelable, so back and
 * outside touches do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;

import com.mingle.twine.DialogDeleteAccountBinding;

public class DeleteAccountDialog extends BaseDialogFragment implements View.OnClickListener {

  private OnClickListener confirmListener;
  private DialogDeleteAccountBinding binding;

  public static DeleteAccountDialog newInstance() {
    DeleteAccountDialog frag = new DeleteAccountDialog();
    frag.setCancelable(false);
    return frag;
  }

  @Override
  public void onClick(View v) {
    // Buttons are told apart by view id, so any other click, here Cancel, only dismisses.
    if (v.getId() == R.id.btn_ok) {
      if (confirmListener != null) {
        confirmListener.onClick(null);
      }
    }
    dismiss();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Without an attached activity it falls back to the application context and drops the dialog
    // style.
    if (getActivity() != null) {
      return new Dialog(getActivity(), R.style.MediumDialogFragmentStyle);
    } else {
      return new Dialog(TwineApplication.getInstance());
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Relies on binding having been set by createContentView before this runs.
    binding.btnCancel.setOnClickListener(this);
    binding.btnOk.setOnClickListener(this);
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_delete_account, container, false);
    return binding.getRoot();
  }

  public void setConfirmListener(OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
  }
}
