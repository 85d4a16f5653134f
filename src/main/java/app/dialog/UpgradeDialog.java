package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;

/**
 * Tells the user that a feature (more filter countries) needs a Power Account; "Upgrade" opens the
 * Power Account screen.
 */
public class UpgradeDialog extends AlertMessageDialog {

    public static UpgradeDialog newInstance() {
        UpgradeDialog dialog = new UpgradeDialog();
        dialog.setArguments(args(null, null, null, false, true));
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.h_power_account);
        message = getString(R.string.h_upgrade_message);
        buttonTitle = getString(R.string.h_upgrade);
    }

    @Override
    protected void onOk(View v) {
        startActivity(PowerAccountActivity.createIntent(requireActivity(), "upgrade_dialog"));
    }
}
