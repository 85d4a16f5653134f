/*
 * Binds the top sheet dialog layout: the constructor looks up five views in the root by id once
 * and keeps them in public final fields, and inflate() goes through DataBindingUtil with that same
 * layout.
 */
package com.mingle.twine;

import android.view.*;
import android.widget.*;

import androidx.databinding.*;

import com.innovate.IranCupid.R;

/** Binding of R.layout.top_sheet_dialog. */
public class TopSheetDialogBinding extends ViewDataBinding {
    public final LinearLayout actionView;
    public final ImageView profileImage;
    public final TextView contentText;
    public final TextView descriptionText;
    public final ImageView rightImage;

    public TopSheetDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the root holds no view with that id, so any of these
        // fields can be null for a layout that lacks it.
        actionView = root.findViewById(R.id.actionView);
        profileImage = root.findViewById(R.id.profileImage);
        contentText = root.findViewById(R.id.contentText);
        descriptionText = root.findViewById(R.id.descriptionText);
        rightImage = root.findViewById(R.id.rightImage);
    }

    public static TopSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.top_sheet_dialog, parent, attachToParent);
    }
}
