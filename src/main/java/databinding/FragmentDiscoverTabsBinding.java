/*
 * Inflates R.layout.fragment_discover_tabs and exposes its tab indicator, viewed-me badge and
 * ViewPager2 as fields. The toolbar is not a plain view but a nested ViewAppBarLayoutBinding built
 * over the view found by the toolbar id.
 */
package databinding;

import android.view.*;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.ViewAppBarLayoutBinding;

/** View binding of R.layout.fragment_discover_tabs (not a data-binding layout). */
public final class FragmentDiscoverTabsBinding extends ViewDataBinding {
    public final ViewAppBarLayoutBinding toolbar;
    public final AnimatedTabBarIndicator tabIndicator;
    public final TextView viewedMeBadge;
    public final ViewPager2 viewPager;

    private FragmentDiscoverTabsBinding(View root) {
        super(null, root);
        // The nested binding wraps the included view directly; a layout without that id would hand
        // it a null root.
        toolbar = new ViewAppBarLayoutBinding(null, root.findViewById(R.id.toolbar));
        tabIndicator = root.findViewById(R.id.tabIndicator);
        viewedMeBadge = root.findViewById(R.id.viewedMeBadge);
        viewPager = root.findViewById(R.id.viewPager);
    }

    public static FragmentDiscoverTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView when the flag is true, so the parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_discover_tabs, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentDiscoverTabsBinding(root);
    }
}
