/*
 * Puts dialog fragments on screen. Most methods accept the Context only when it is the app's base
 * activity class, and often only when it reports itself resumed. They then add a new dialog by tag
 * through its support FragmentManager with commitAllowingStateLoss. Calls from any other context
 * do nothing. The coins, default, maintenance and splash dialogs instead go through
 * PendingUiQueue, which shows queued items one at a time on the current activity. Several public
 * methods are aliases that forward to showMessageDialog or showGetCoinsDialog.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.base.views.BaseActivity;
import com.mingle.twine.models.FeedUser;

import app.dialog.AlertMessageDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DefaultDialog;
import app.dialog.DismissDialog;
import app.dialog.ErrorDialog;
import app.dialog.GetCoinsDialog;
import app.dialog.MaintenanceDialog;
import app.dialog.MatchDialog;
import app.dialog.MessageDialog;
import app.dialog.ReportDialog;
import app.dialog.SayHiConfirmDialog;
import app.dialog.SingleButtonDialog;
import app.fans.UserActionDialog;

/**
 * Helper class for displaying dialogs like
 * - Show Message
 * - Show Options dialog
 * - Show error dialog
 * - Show confirm dialog
 */
public class DialogHelper {
    /**
     * Kills the process and then calls System.exit. The unused View parameter lets this serve as
     * the maintenance dialog's cancel listener.
     */
    private static void exitApp(View v) {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Unlike most methods here, there is no resumed check. The tag is the fully qualified class
     * name (getName), not the simple name, so code that finds this dialog by tag must use that
     * form.
     */
    public static void showMessageDialog(Context context, String msg, View.OnClickListener okListener) {
        if (context instanceof BaseTwineActivity) {

            BaseTwineActivity activity = (BaseTwineActivity) context;

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ErrorDialog dialog = ErrorDialog.newInstance(msg);
            dialog.setOkListener(okListener);

            ft.add(dialog, ErrorDialog.class.getName());
            // commitAllowingStateLoss lets the commit proceed after the activity has saved its
            // state instead of throwing. The dialog may then be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        }
    }

    public static void showConfirmDialog(Context context, String title, String msg, View.OnClickListener okBtn, View.OnClickListener cancelBtn) {
        // && binds tighter than ||, so the base activity class must be resumed, while any
        // BaseActivity passes with no resume check. The cast below assumes both types are
        // FragmentActivity subclasses.
        if (context instanceof BaseTwineActivity
                && ((BaseTwineActivity) context).isActivityResumed()
                || context instanceof BaseActivity) {
            FragmentActivity activity = (FragmentActivity) context;

            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ConfirmDialog dialog = ConfirmDialog.newInstance(title, msg);
            dialog.setConfirmListener(okBtn);
            dialog.setCancelListener(cancelBtn);
            // Back presses and outside taps do not close this dialog; only its buttons do.
            dialog.setCancelable(false);
            ft.add(dialog, ConfirmDialog.class.getSimpleName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The debounced listener means repeated taps within its delay send a single email intent. An
     * empty title is passed.
     */
    public static void showContactSupportDialog(final Context context) {
        if (context != null) {
            final String SUPPORT_EMAIL = context.getString(R.string.tw_support_email);
            final String msg = context.getString(R.string.tw_email_contact_us, SUPPORT_EMAIL);
            DialogHelper.showConfirmDialog(context, "", msg, new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    AccountUtils.sendEmail(context, SUPPORT_EMAIL, "", "");
                }
            }, null);
        }
    }

    /**
     * Requires a resumed activity of the base class, then delegates to the FragmentManager
     * overload.
     */
    public static void showAlertDialog(Context context, String title, String message, String btnTitle, boolean hasCancel, View.OnClickListener okBtn) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                showAlertDialog(activity.getSupportFragmentManager(), title, message, btnTitle, hasCancel, okBtn);
            }
        }
    }

    /**
     * Performs no activity or resume check, so the caller must supply a manager that can still
     * accept transactions. hasCancel alone decides whether back and outside taps close the dialog.
     */
    public static void showAlertDialog(FragmentManager fragmentManager, String title, String message, String btnTitle, boolean hasCancel, View.OnClickListener okBtn) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AlertMessageDialog dialog = AlertMessageDialog.newInstance(title, message, btnTitle, false, false);
        dialog.setOkListener(okBtn);
        dialog.setCancelable(hasCancel);

        ft.add(dialog, AlertMessageDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    /** A title, a message and OK (running the listener); back closes it too. */
    public static void showAlert(Context context, String title, String message, View.OnClickListener okBtn) {
        // Any FragmentActivity qualifies, with no resume check. Passing null for the button title
        // and true for cancelable gives the behaviour described above.
        if (context instanceof FragmentActivity) {
            showAlertDialog(((FragmentActivity) context).getSupportFragmentManager(), title, message, null, true, okBtn);
        }
    }

    /**
     * The dialog is shown only when the activity is resumed; otherwise the match dialog is
     * skipped.
     */
    public static void showMatchedDialog(Context context, int friendUserId, int friendInboxUserId, String friendAvatar, MatchDialog.DismissListener dismissListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;

            if (activity.isActivityResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                MatchDialog dialog = MatchDialog.newInstance(friendUserId, friendInboxUserId, friendAvatar);
                dialog.setDismissListener(dismissListener);
                ft.add(dialog, MatchDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /** The out-of-coins dialog; cause names what the user tried (for analytics), e.g. "say_hi". */
    public static void showGetCoinsDialog(Activity activity, String cause) {
        if (activity instanceof BaseTwineActivity) {
            BaseTwineActivity baseTwineActivity = (BaseTwineActivity) activity;

            if (baseTwineActivity.isActivityResumed()) {
                PendingUiQueue.getInstance().enqueue(GetCoinsDialog.create(cause));
            }
        }
    }

    /**
     * Same dialog as showGetCoinsDialog; only the name differs.
     */
    public static void showInsufficientCreditsDialog(Activity activity, String cause) {
        showGetCoinsDialog(activity, cause);
    }

    /**
     * Same dialog as showGetCoinsDialog; only the name differs.
     */
    public static void showUnlockOffer(Activity activity, String cause) {
        showGetCoinsDialog(activity, cause);
    }

    /**
     * Alias of showMessageDialog, with its lack of a resume check.
     */
    public static void showErrorDialog(Context context, String msg, View.OnClickListener okListener) {
        showMessageDialog(context, msg, okListener);
    }

    public static void showError(Context context, String msg, View.OnClickListener okListener) {
        showMessageDialog(context, msg, okListener);
    }

    public static void showMessage(Activity activity, String msg, View.OnClickListener okListener) {
        showMessageDialog(activity, msg, okListener);
    }

    /** A blocking notice without buttons (e.g. no network); code dismisses it (tag ErrorDialog's name). */
    public static void showNotice(Context context, String message) {
        // Forwards to the one-argument showInfoDialog below.
        showInfoDialog(context, message);
    }

    /** A title and a message with OK, which runs the listener and closes. */
    public static void showInfoDialog(Context context, String title, String message, View.OnClickListener okListener) {
        // Unlike the one-argument overload, this requires a resumed activity and shows a
        // MessageDialog.
        showMessageDialogWithTitle(context, title, message, okListener);
    }

    /**
     * Shares the ErrorDialog getName tag with showMessageDialog, so both are found under the same
     * tag.
     */
    public static void showInfoDialog(Context context, String message) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            ErrorDialog dialog = ErrorDialog.newInstance(message);
            // The flag is put into the arguments bundle before the commit, so the dialog sees it
            // when it reads its arguments. The null check covers a newInstance that creates no
            // bundle.
            if (dialog.getArguments() != null) {
                dialog.getArguments().putBoolean("ARG_WITH_OK_BTN", false);
            }
            // With no OK button and not cancelable, only code can dismiss this dialog.
            dialog.setCancelable(false);
            fragmentTransaction.add(dialog, ErrorDialog.class.getName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public static void showUserDialog(Context context, FeedUser user, UserActionDialog.ActionListener listener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                UserActionDialog dialog = UserActionDialog.newInstance(user);
                dialog.setListener(listener);
                activity.getSupportFragmentManager().beginTransaction().add(dialog, UserActionDialog.class.getSimpleName()).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Takes no context; the queue shows the dialog on whatever activity is current, possibly after
     * earlier items.
     */
    public static void showDefaultDialog(DefaultDialog.Listener listener) {
        DefaultDialog dialog = DefaultDialog.newInstance();
        dialog.setListener(listener);
        PendingUiQueue.getInstance().enqueue(dialog);
    }

    /**
     * Uses the two-argument AlertMessageDialog factory, with separate confirm and cancel
     * listeners.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;

            if (activity.isActivityResumed()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                AlertMessageDialog dialog = AlertMessageDialog.newInstance(title, message);
                dialog.setOkListener(confirmListener);
                dialog.setCancelListener(cancelListener);
                transaction.add(dialog, AlertMessageDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * hasCancel sets cancelability and html is passed through to the dialog. The last factory
     * argument here is true, where showAlertDialog passes false.
     */
    public static void showOptionsAlertDialog(Context context, String title, String message, String btnTitle, boolean html, boolean hasCancel, View.OnClickListener okBtn, View.OnClickListener cancelBtn) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                AlertMessageDialog dialog = AlertMessageDialog.newInstance(title, message, btnTitle, html, true);
                dialog.setOkListener(okBtn);
                dialog.setCancelListener(cancelBtn);
                dialog.setCancelable(hasCancel);

                ft.add(dialog, AlertMessageDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showSayHiConfirmDialog(Context context, FeedUser feedUser, SayHiConfirmDialog.ConfirmListener listener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                SayHiConfirmDialog dialog = SayHiConfirmDialog.newInstance(feedUser);
                dialog.setListener(listener);
                ft.add(dialog, SayHiConfirmDialog.class.getSimpleName());
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Each call adds a new DismissDialog, so two calls put two on screen.
     */
    public static void showProgressDialog(Activity activity) {
        if (activity instanceof BaseTwineActivity) {
            BaseTwineActivity baseTwineActivity = (BaseTwineActivity) activity;

            if (baseTwineActivity.isActivityResumed()) {
                FragmentTransaction transaction = baseTwineActivity.getSupportFragmentManager().beginTransaction();
                DismissDialog dialog = new DismissDialog();
                transaction.add(dialog, DismissDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public static void showMessageDialogWithTitle(Context context, String title, String message, View.OnClickListener listener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                MessageDialog dialog = MessageDialog.newInstance(title, message);
                dialog.setConfirmListener(listener);
                transaction.add(dialog, MessageDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Performs no type or resume check, so the activity must still be able to commit. The tag uses
     * getName.
     */
    public static void showReportDialog(FragmentActivity activity, FeedUser feedUser) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        ReportDialog reportDialog = ReportDialog.newInstance(feedUser);
        transaction.add(reportDialog, ReportDialog.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * runOnUiThread runs the toast at once when already on the UI thread and posts it otherwise. A
     * null activity throws inside the try and is only printed.
     */
    public static void showToastOnUiThread(final Activity activity, final String message, final int duration) {
        try {
            activity.runOnUiThread(() -> showToast(activity, message, duration));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void showUnblockDialog(Context context, String title, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        if (context instanceof BaseTwineActivity) {
            BaseTwineActivity activity = (BaseTwineActivity) context;
            if (activity.isActivityResumed()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Button labels come from string resources, so they follow the device locale.
                ConfirmDialog dialog = ConfirmDialog.newInstanceWithButtons(title, message, context.getString(R.string.tw_unblock), context.getString(R.string.tw_cancel));
                dialog.setConfirmListener(confirmListener);
                dialog.setCancelListener(cancelListener);
                transaction.add(dialog, ConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Confirm clears the maintenance flag and dismisses the dialog; cancel exits the process, so
     * it needs no dismiss.
     */
    public static void showMaintenanceDialog(String message, long startTime, long endTime) {
        MaintenanceDialog maintenanceDialog = MaintenanceDialog.newInstance(message, startTime, endTime);
        maintenanceDialog.setConfirmListener(v -> {
            clearMaintenanceMode(v);
            maintenanceDialog.dismissAllowingStateLoss();
        });
        maintenanceDialog.setCancelListener(v -> exitApp(v));
        // Queued like the coins dialog, so it shows only once the items ahead of it are dismissed.
        PendingUiQueue.getInstance().enqueue(maintenanceDialog);
    }

    private static void showToast(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }

    /**
     * The View parameter is unused; it matches the listener lambda's signature.
     */
    private static void clearMaintenanceMode(View v) {
        AccountUtils.setMaintenanceMode(false);
    }

    /**
     * A new SingleButtonDialog each time; the queue's contains check uses equals, so distinct
     * instances are all queued.
     */
    public static void showSplashDialog() {
        SingleButtonDialog dialog = new SingleButtonDialog();
        PendingUiQueue.getInstance().enqueue(dialog);
    }
}
