/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here).
 * Maps a layout's root view to its binding class; a module's mapper names the mappers of the modules
 * it depends on in getMappers().
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public List<DataBinderMapper> getMappers() {
        return Collections.emptyList();
    }
}
