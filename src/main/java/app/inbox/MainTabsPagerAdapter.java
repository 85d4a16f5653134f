package app.inbox;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mingle.twine.activities.MainActivity;

import app.tabs.HomeTabFragment;
import app.tabs.InboxTabFragment;

/**
 * Pages of the main tab pager: the discover pager (HomeTabFragment) first, then the inbox. The unread
 * counts go to the inbox page; a shown tab puts its title on the activity.
 */
public class MainTabsPagerAdapter extends FragmentPagerAdapter {
    public static final int TAB_HOME = 0, TAB_INBOX = 1;
    private final FragmentActivity activity;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private int unreadMessages, charms;

    public MainTabsPagerAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == TAB_HOME ? new HomeTabFragment() : new InboxTabFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** Also called for pages the fragment manager restored, so getFragment sees them. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        pages.put(position, f);
        if (f instanceof InboxTabFragment) ((InboxTabFragment) f).setCounts(unreadMessages, charms);
        return f;
    }

    public Fragment getFragment(int position) {
        return pages.get(position);
    }

    /** Also tells MainActivity whether the inbox shows (it holds message sheets back then). */
    public void setCurrentTab(int tab) {
        if (activity instanceof MainActivity) ((MainActivity) activity).setInboxTabSelected(tab == TAB_INBOX);
    }

    public void setUnreadMessagesCount(int count) {
        unreadMessages = count;
        updateInbox();
    }

    public void setCharmsCount(int count) {
        charms = count;
        updateInbox();
    }

    private void updateInbox() {
        if (pages.get(TAB_INBOX) instanceof InboxTabFragment) {
            ((InboxTabFragment) pages.get(TAB_INBOX)).setCounts(unreadMessages, charms);
        }
    }

    /** Shows the given title on the activity, or the tab's own name. */
    public void onTabShown(int position, String title) {
        String[] names = activity.getResources().getStringArray(com.innovate.IranCupid.R.array.main_tab_titles);
        activity.setTitle(title != null ? title : names[position]);
    }
}
