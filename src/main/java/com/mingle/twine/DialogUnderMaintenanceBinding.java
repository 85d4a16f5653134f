/*
 * Looks up five views of the root's hierarchy once, in the constructor, and keeps them in public
 * final fields. Each lookup is a findViewById on the given root, so an absent id leaves its field
 * null for good.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.dialog_under_maintenance. */
public class DialogUnderMaintenanceBinding extends ViewDataBinding {
    public final TextView errorMessageText;
    public final TextView startTimeText;
    public final TextView endTimeText;
    public final Button confirmButton;
    public final Button cancelButton;

    public DialogUnderMaintenanceBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Each result is cast to its field's type by inference, so a view of another class under
        // that id throws ClassCastException here.
        errorMessageText = root.findViewById(R.id.errorMessageText);
        startTimeText = root.findViewById(R.id.startTimeText);
        endTimeText = root.findViewById(R.id.endTimeText);
        confirmButton = root.findViewById(R.id.confirmButton);
        cancelButton = root.findViewById(R.id.cancelButton);
    }
}
