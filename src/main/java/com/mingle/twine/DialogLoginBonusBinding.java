/*
 * Wraps a dialog layout root in a ViewDataBinding and resolves its description text and OK button
 * once, exposing both as final fields.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.dialog_login_bonus. */
public class DialogLoginBonusBinding extends ViewDataBinding {
    public final TextView descriptionText;
    public final Button okButton;

    public DialogLoginBonusBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Both lookups run only here; an id the layout lacks leaves its field null.
        descriptionText = root.findViewById(R.id.descriptionText);
        okButton = root.findViewById(R.id.okButton);
    }
}
