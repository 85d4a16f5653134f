/*
 * Hosts the discover pager as a child fragment inside a plain frame and passes two requests on to
 * it: whether its first page is showing, and when to refresh the toolbar for the current page.
 * Every lookup goes through discover(). That method gives null before the fragment is attached, or
 * when some other fragment sits in the frame, so both callers must cope with a missing pager.
 */
package app.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.innovate.IranCupid.R;

import maintabs.BaseFragment;
import maintabs.DiscoverTabsFragment;

/** First main tab: hosts the discover pager (Meet, Who-online, Viewed-me). */
public class HomeTabFragment extends BaseFragment {

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The frame gets a fixed id so the child manager can place the pager in it and find it
        // there again in discover().
        frame.setId(R.id.home_tab_container);
        // Only on a first creation. After a restore the child manager brings back the saved pager
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.home_tab_container, DiscoverTabsFragment.newInstance()).commit();
        }
        return frame;
    }

    private DiscoverTabsFragment discover() {
        Fragment f = isAdded() ? getChildFragmentManager().findFragmentById(R.id.home_tab_container) : null;
        return f instanceof DiscoverTabsFragment ? (DiscoverTabsFragment) f : null;
    }

    /** True while the discover pager shows its first page (Meet). */
    public boolean isAtTop() {
        DiscoverTabsFragment d = discover();
        // With no pager yet, the tab counts as being at its top.
        return d == null || d.getCurrentPosition() == 0;
    }

    public void onPageShown() {
        DiscoverTabsFragment d = discover();
        if (d != null) d.updateToolbarForPage();
    }
}
