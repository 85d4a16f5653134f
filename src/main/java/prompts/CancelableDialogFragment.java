package prompts;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

import app.dialog.AlertMessageDialog;

/**
 * Asks the user to turn on location (shown when the location service is not running); "Settings"
 * opens the system location settings. Back closes it only when cancelable.
 */
public class CancelableDialogFragment extends AlertMessageDialog {

    public static CancelableDialogFragment newInstance(boolean showTitle, boolean showCancel, boolean cancelable) {
        CancelableDialogFragment dialog = new CancelableDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("with_title", showTitle);
        args.putBoolean("show_cancel", showCancel);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = requireArguments().getBoolean("with_title") ? getString(R.string.h_location_title) : null;
        message = getString(R.string.h_location_message);
        buttonTitle = getString(R.string.h_settings);
    }

    @Override
    protected void onOk(View v) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
