/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served here).
 * Inflates a layout and binds it through the app's DataBinderMapperImpl and the mappers it names, as
 * the real runtime does with its generated mapper.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class DataBindingUtil {
    private static List<DataBinderMapper> mappers;

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
                                                        ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the last added view is bound. The real runtime binds several added root views
        // together through the View[] overload of getDataBinder.
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            collect(new com.mingle.twine.DataBinderMapperImpl(), all);
            mappers = all;
        }
        return mappers;
    }

    private static void collect(DataBinderMapper mapper, List<DataBinderMapper> all) {
        for (DataBinderMapper known : all) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        all.add(mapper);
        for (DataBinderMapper dependency : mapper.getMappers()) {
            collect(dependency, all);
        }
    }
}
