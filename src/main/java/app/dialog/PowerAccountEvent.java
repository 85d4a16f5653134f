package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;

import app.core.PendingUiQueue;

/**
 * The queued notice for a "power_account" system message: the Power Account changed. "View" opens
 * the Power Account screen. Reports its dismissal to PendingUiQueue so the queue moves on.
 */
public class PowerAccountEvent extends AlertMessageDialog {

    public PowerAccountEvent() {
        setArguments(args(null, null, null, false, true));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }
        title = getString(R.string.h_power_account);
        message = getString(R.string.h_power_account_updated);
        buttonTitle = getString(R.string.h_view);
    }

    @Override
    protected void onOk(View v) {
        startActivity(PowerAccountActivity.createIntent(requireActivity(), "power_account_message"));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }
}
