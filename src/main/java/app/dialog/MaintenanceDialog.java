/*
 * Shows a maintenance notice made of an error message plus start and end times given as epoch
 * milliseconds. newInstance stores these in the argument bundle and onCreate reads them back.
 * onViewCreated then writes them into the views inflated by onCreateContentView. The dialog
 * reports to PendingUiQueue: it is handed back to the queue when recreated from saved state and
 * reported on dismiss. Its buttons only forward to the caller's listeners, and no click handler in
 * the class dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;

import java.util.Date;
import java.util.Locale;

import dates.DateUtils;
import com.mingle.twine.DialogUnderMaintenanceBinding;
import app.core.PendingUiQueue;

public class MaintenanceDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Argument keys; values kept in the bundle survive recreation, unlike the listener fields.
     */
    private static final String ARG_ERROR_MESSAGE = "ARG_ERROR_MESSAGE";
    private static final String ARG_START_TIME = "ARG_START_TIME";
    private static final String ARG_END_TIME = "ARG_END_TIME";

    private String errorMessage;
    private long startTime;
    private long endTime;
    private DialogUnderMaintenanceBinding binding;

    private OnClickListener confirmListener;
    private OnClickListener cancelListener;

    public static MaintenanceDialog newInstance(String errorMessage, long startTime, long endTime) {

        Bundle args = new Bundle();
        MaintenanceDialog fragment = new MaintenanceDialog();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putLong(ARG_START_TIME, startTime);
        args.putLong(ARG_END_TIME, endTime);
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmListener(OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(OnClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no matching listener a click does nothing; with one, the dialog stays open unless
        // that listener closes it.
        if (v == binding.confirmButton && confirmListener != null) {
            confirmListener.onClick(v);
        } else if (v == binding.cancelButton && cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the system recreated this instance, so it is handed back to the
        // queue.
        if (savedInstanceState != null) {
            PendingUiQueue.getInstance().enqueueMaybeShow(this, false);
        }
        Bundle bundle = getArguments();
        // Without arguments, errorMessage stays null and both times stay 0.
        if (bundle != null) {
            errorMessage = bundle.getString(ARG_ERROR_MESSAGE);
            startTime = bundle.getLong(ARG_START_TIME);
            endTime = bundle.getLong(ARG_END_TIME);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses are swallowed and both cancel flags are cleared, so the user cannot dismiss
        // the notice except through the buttons' listeners.
        Dialog dialog = new Dialog(getActivity(), R.style.MediumDialogFragmentStyle) {
            @Override
            public void onBackPressed() {}
        };
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Notifies the queue before the base class handles the dismissal.
        PendingUiQueue.getInstance().onDismissed(this);
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the binding assigned in onCreateContentView.
        binding.errorMessageText.setText(errorMessage);
        // Times are epoch milliseconds, shown in the 24-hour form (HH), so 14:05 shows as 14:05.
        binding.startTimeText.setText(String.format(Locale.US,getString(R.string.tw_maintenance_start_time_format), DateUtils.format(new Date(startTime), "yyyy/MM/dd HH:mm")));
        // Locale.US fixes only how String.format fills the template; the date text itself comes
        // from DateUtils.
        binding.endTimeText.setText(String.format(Locale.US,getString(R.string.tw_maintenance_end_time_format), DateUtils.format(new Date(endTime), "yyyy/MM/dd HH:mm")));
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_under_maintenance, container, false);
        binding.confirmButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        return binding.getRoot();
    }
}
