/*
 * Wraps a dialog root in a ViewDataBinding and resolves its two buttons once, during construction.
 */
package com.mingle.twine;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.innovate.IranCupid.R;

/** Binding of R.layout.dialog_delete_account. */
public class DialogDeleteAccountBinding extends ViewDataBinding {
    public final Button btnOk;
    public final Button btnCancel;

    public DialogDeleteAccountBinding(DataBindingComponent component, View root) {
        super(component, root);
        // btnOk is looked up by R.id.btn_ok, so the layout must supply that id; renaming the field
        // does not change which view is found.
        btnOk = root.findViewById(R.id.btn_ok);
        btnCancel = root.findViewById(R.id.btnCancel);
    }
}
