/*
 * Wraps a dialog root in a ViewDataBinding and resolves five views once: a close button, title and
 * message texts, and confirm and cancel buttons.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.dialog_free_unlock_fan_confirm. */
public class DialogFreeUnlockFanConfirmBinding extends ViewDataBinding {
    public final Button closeButton;
    public final TextView titleText;
    public final TextView messageText;
    public final Button confirmButton;
    public final Button cancelButton;

    public DialogFreeUnlockFanConfirmBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each lookup searches root and its descendants; an id missing from the layout leaves its
        // field null, and a view of another type throws ClassCastException here.
        closeButton = root.findViewById(R.id.closeButton);
        titleText = root.findViewById(R.id.titleText);
        messageText = root.findViewById(R.id.messageText);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
