/*
 * A binding without view fields; construction just hands the component and root to
 * ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityBannedBinding extends ViewDataBinding {
    public ActivityBannedBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
