/*
 * Wraps a layout root in a ViewDataBinding and resolves thirteen child views once in the
 * constructor, keeping each in a public final field so screens read it directly instead of
 * searching the view tree again.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.*;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.activity_sign_up. */
public class ActivitySignUpBinding extends ViewDataBinding {
    public final ImageView imgLogo;
    public final ProgressBar progressBar;
    public final LinearLayout layoutContent;
    /**
     * btnLanguage is typed LinearLayout, not Button, so the view with its id must be a
     * LinearLayout or the assignment below throws ClassCastException.
     */
    public final LinearLayout btnLanguage;
    public final TextView tvLanguage;
    public final Button btnGoogle;
    /**
     * googleSeparator, emailSeparator and emailFooter are plain View fields, so any view type
     * carrying those ids is accepted.
     */
    public final View googleSeparator;
    public final TextView layoutOr;
    public final Button btnEmail;
    public final View emailSeparator;
    public final Button btnSignUpEmail;
    public final View emailFooter;
    public final TextView tvTermsPrivacy;

    public ActivitySignUpBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Every lookup searches root and its descendants; an id absent from the layout leaves its
        // field null here instead of failing, so the error only shows on first use.
        imgLogo = root.findViewById(R.id.imgLogo);
        progressBar = root.findViewById(R.id.progressBar);
        layoutContent = root.findViewById(R.id.layoutContent);
        btnLanguage = root.findViewById(R.id.btnLanguage);
        tvLanguage = root.findViewById(R.id.tvLanguage);
        btnGoogle = root.findViewById(R.id.btnGoogle);
        googleSeparator = root.findViewById(R.id.googleSeparator);
        layoutOr = root.findViewById(R.id.layoutOr);
        btnEmail = root.findViewById(R.id.btnEmail);
        emailSeparator = root.findViewById(R.id.emailSeparator);
        btnSignUpEmail = root.findViewById(R.id.btnSignUpEmail);
        emailFooter = root.findViewById(R.id.emailFooter);
        tvTermsPrivacy = root.findViewById(R.id.tvTermsPrivacy);
    }
}
