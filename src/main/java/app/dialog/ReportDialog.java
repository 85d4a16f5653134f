/*
 * Lets the user pick a reason and report another user, with two checks against repeat reports:
 * show looks at the locally saved flag list before opening, and the server's error reply is
 * checked after sending. Success and an "already_flagged" error both add the user id to the
 * current user's flags and save the user, so later calls to show skip the dialog. The reasons come
 * from a string array and become radio buttons inserted before the parent layout's last child.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.innovate.IranCupid.R;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.response.BaseError;

import api.ApiService;
import app.core.DialogHelper;
import retrofit2.HttpException;
import session.SessionManager;

/**
 * Reports a user to the server with a chosen reason. A user reported before (locally known or
 * answered "already_flagged" by the server) gets the "already flagged" message instead.
 */
public class ReportDialog extends AlertMessageDialog {
    private RadioGroup reasons;

    public static ReportDialog newInstance(FeedUser feedUser) {
        return newInstance(feedUser.getId(), feedUser.getName());
    }

    private static ReportDialog newInstance(int userId, String name) {
        ReportDialog dialog = new ReportDialog();
        Bundle args = args(null, null, null, false, true);
        args.putInt("user_id", userId);
        args.putString("name", name);
        dialog.setArguments(args);
        return dialog;
    }

    /** Shows the report dialog, or the "already flagged" message for a user reported before. */
    public static void show(FragmentActivity activity, int userId, String appName, String name) {
        User me = SessionManager.getInstance().getCurrentUser();
        // With no signed-in user there is no local flag list, so the dialog opens and the server
        // decides.
        if (me != null && me.hasFlag(userId)) {
            DialogHelper.showMessage(activity, activity.getString(R.string.tw_already_flagged_user), null);
        } else {
            newInstance(userId, name).show(activity.getSupportFragmentManager(), ReportDialog.class.getName());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing name puts an empty string into the title format instead of null.
        title = getString(R.string.h_report_title, requireArguments().getString("name", ""));
        message = getString(R.string.h_report_message);
        buttonTitle = getString(R.string.h_report);
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the parent layout's root to be a LinearLayout.
        LinearLayout root = (LinearLayout) super.onCreateContentView(inflater, container, savedInstanceState);
        reasons = new RadioGroup(inflater.getContext());
        String[] texts = getResources().getStringArray(R.array.h_report_reasons);
        for (int i = 0; i < texts.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(View.generateViewId());
            button.setText(texts[i]);
            reasons.addView(button);
            // The first reason starts checked, so a reason is sent even if the user never touches
            // the list.
            if (i == 0) reasons.check(button.getId());
        }
        // Index childCount minus one places the group just before the last child; with 5 children
        // it goes in at index 4.
        root.addView(reasons, root.getChildCount() - 1);
        return root;
    }

    @Override
    protected void onOk(View v) {
        FragmentActivity activity = requireActivity();
        // The activity and application context are captured before the request because onClick
        // dismisses the dialog right after onOk returns, before any callback runs.
        Context app = activity.getApplicationContext();
        int userId = requireArguments().getInt("user_id");
        RadioButton checked = reasons.findViewById(reasons.getCheckedRadioButtonId());
        String reason = checked != null ? checked.getText().toString() : "";
        ApiService.getApi().reportUser(userId, reason).subscribe(() -> {
            markFlagged(userId);
            Toast.makeText(app, R.string.h_report_sent, Toast.LENGTH_SHORT).show();
        }, e -> {
            if (isAlreadyFlagged(e)) {
                markFlagged(userId);
                DialogHelper.showMessage(activity, app.getString(R.string.tw_already_flagged_user), null);
            } else {
                DialogHelper.showMessageDialog(activity, app.getString(R.string.tw_unknown_server_error), null);
            }
        });
    }

    private static void markFlagged(int userId) {
        User me = SessionManager.getInstance().getCurrentUser();
        if (me != null) {
            me.addFlag(userId);
            SessionManager.getInstance().saveUser(me);
        }
    }

    private static boolean isAlreadyFlagged(Throwable e) {
        try {
            // Any failure here, such as a non-HTTP error, a missing body or unparseable JSON,
            // counts as not already flagged.
            BaseError error = new Gson().fromJson(((HttpException) e).response().errorBody().string(), BaseError.class);
            return error != null && "already_flagged".equals(error.getCode());
        } catch (Exception notParsed) {
            return false;
        }
    }
}
