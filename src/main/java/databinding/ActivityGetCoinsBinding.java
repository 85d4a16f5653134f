/*
 * Holds no views of its own; the constructor forwards component and root to ViewDataBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityGetCoinsBinding extends ViewDataBinding {
    public ActivityGetCoinsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
