/*
 * A binding with no view fields: the constructor only passes its component and root view to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityAccountSettingsBinding extends ViewDataBinding {
    public ActivityAccountSettingsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
