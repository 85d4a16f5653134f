/*
 * Builds a simple message dialog from values stored in its arguments Bundle. newInstance packs the
 * values with args, onCreate copies them into protected fields, and onCreateContentView, which the
 * base class picks up, builds the views from those fields. Subclasses overwrite the fields in
 * onCreate after calling super, and override onOk or onCancel to replace the listener calls.
 */
package app.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.innovate.IranCupid.R;

/**
 * Title, message and an OK button, with an optional cancel button. Each button runs its listener,
 * then closes the dialog. Also the base of the app's other plain message dialogs.
 */
public class AlertMessageDialog extends BaseDialogFragment implements View.OnClickListener {
    protected String title;
    protected String message;
    protected String buttonTitle;
    protected boolean html;
    protected boolean showCancel;
    protected ImageView image;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    public static AlertMessageDialog newInstance(String title, String message) {
        // The default button text, plain text and a visible cancel button.
        return newInstance(title, message, null, false, true);
    }

    /**
     * @param btnTitle text of the OK button (null: tw_ok)
     * @param html     the message is HTML (bold, links) rather than plain text
     */
    public static AlertMessageDialog newInstance(String title, String message, String btnTitle, boolean html, boolean showCancel) {
        AlertMessageDialog dialog = new AlertMessageDialog();
        dialog.setArguments(args(title, message, btnTitle, html, showCancel));
        return dialog;
    }

    /**
     * Package-private so that subclasses in this package start from the same keys; each key here
     * must match what onCreate reads back.
     */
    static Bundle args(String title, String message, String btnTitle, boolean html, boolean showCancel) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", btnTitle);
        args.putBoolean("html", html);
        args.putBoolean("show_cancel", showCancel);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MediumDialogFragmentStyle);
        Bundle args = getArguments();
        // Without arguments, the fields keep their Java defaults: null texts, plain text and no
        // cancel button.
        if (args != null) {
            title = args.getString("title");
            message = args.getString("message");
            buttonTitle = args.getString("button");
            html = args.getBoolean("html");
            showCancel = args.getBoolean("show_cancel");
        }
    }

    @Nullable
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.h_dialog_alert, container, false);
        TextView titleView = root.findViewById(R.id.h_title);
        titleView.setText(title);
        // A null or empty title hides the title row instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView messageView = root.findViewById(R.id.h_message);
        // The null check keeps a null message away from Html.fromHtml; with html on and no
        // message, plain setText gets null instead.
        messageView.setText(html && message != null ? Html.fromHtml(message) : message);
        Button ok = root.findViewById(R.id.h_ok);
        if (!TextUtils.isEmpty(buttonTitle)) ok.setText(buttonTitle);
        ok.setOnClickListener(this);
        View cancel = root.findViewById(R.id.h_cancel);
        // The cancel view gets the click listener even when hidden, so showCancel only controls
        // visibility.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
        // Kept in a field for subclasses; this class neither shows it nor loads anything into it.
        image = root.findViewById(R.id.h_image);
        return root;
    }

    @Override
    public void onClick(View v) {
        // Any click not from the OK button counts as cancel, which is how the cancel view reaches
        // onCancel.
        if (v.getId() == R.id.h_ok) {
            onOk(v);
        } else {
            onCancel(v);
        }
        // Runs after the hook, so the listener still sees an attached dialog; allowing state loss
        // keeps a click that comes after the state is saved from throwing.
        dismissAllowingStateLoss();
    }

    protected void onOk(View v) {
        if (okListener != null) okListener.onClick(v);
    }

    protected void onCancel(View v) {
        if (cancelListener != null) cancelListener.onClick(v);
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
