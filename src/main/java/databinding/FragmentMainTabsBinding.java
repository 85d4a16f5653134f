/*
 * Inflates R.layout.fragment_main_tabs and exposes its tab indicator, two badge texts and a
 * ViewPager as fields, found once by id. Unlike the discover tabs binding it uses the older
 * androidx ViewPager and has no nested toolbar binding.
 */
package databinding;

import android.view.*;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;

/** View binding of R.layout.fragment_main_tabs (not a data-binding layout). */
public final class FragmentMainTabsBinding extends ViewDataBinding {
    public final AnimatedTabBarIndicator tabIndicator;
    public final TextView messagesBadge;
    public final TextView charmsBadge;
    public final ViewPager viewPager;

    private FragmentMainTabsBinding(View root) {
        super(null, root);
        tabIndicator = root.findViewById(R.id.tabIndicator);
        messagesBadge = root.findViewById(R.id.messagesBadge);
        charmsBadge = root.findViewById(R.id.charmsBadge);
        viewPager = root.findViewById(R.id.viewPager);
    }

    public static FragmentMainTabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; with the flag true addView attaches it, needing a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_tabs, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentMainTabsBinding(root);
    }
}
