package maintabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.tabs.FilteredListFragment;
import app.tabs.HomeTabFragment;

import app.core.AccountUtils;
import app.core.UserAccountManager;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.DiscountPackageUpdateEvent;
import com.mingle.twine.models.eventbus.DiscountRandomRewardUpdateEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;

import app.viewmodels.MainTabsViewModel;

import app.inbox.MainTabsPagerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.SessionManager;

import databinding.FragmentMainTabsBinding;

/**
 * Fragment hosting the main tab pager and its unread badges.
 */
public class BadgeTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AnimatedTabBarIndicator.OnTabSelected {

    private FragmentMainTabsBinding binding;

    private TwineApplication app;

    /**
     * Set by MainFragmentBinder in onViewCreated. It must be set before onViewCreated reads it.
     */
    ViewModelProvider viewModelFactory;

    private MainTabsViewModel tabViewModel;

    private MainTabsPagerAdapter pagerAdapter;

    private int currentIndex;

    /**
     * Passed to onTabShown once, then cleared by onPageSelected.
     */
    private String pendingTitle;

    /** Apply a pending tab selection once the pager is fully wired up. */
    private void selectPendingTab() {
        // Runs from a post, after the pager has its adapter, so an index stored by an early
        // selectTab is applied.
        pagerAdapter.setCurrentTab(currentIndex);
        binding.viewPager.setCurrentItem(currentIndex);
    }

    /** Wire the pager, its tab listener and the initial selected tab. */
    private void setupPager(FragmentActivity activity) {
        // app is set only here, alongside pagerAdapter. That is why refreshBadges' null check on
        // app also guards pagerAdapter.
        app = (TwineApplication) activity.getApplication();
        pagerAdapter = new MainTabsPagerAdapter(getChildFragmentManager(), activity);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.addOnPageChangeListener(this);
        binding.viewPager.post(this::selectPendingTab);

        if (activity.getResources() != null) {
            binding.tabIndicator.setListener(this);
            binding.tabIndicator.setTexts(activity, activity.getResources().getStringArray(R.array.main_tab_titles));
            binding.tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    /** Keep the tab selector in sync with the shared view model. */
    private void updateTabSelection() {
        if (tabViewModel != null) {
            binding.tabIndicator.setSelectedItem(tabViewModel.getSelectedTab());
        }
    }

    /** Refresh the unread badges on the messages and charms tabs. */
    private void refreshBadges() {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        // Without a user or inbox client the badges keep their previous values.
        if (currentUser == null || app == null ||
                app.getInboxClient() == null) {
            return;
        }

        int unreadMessages = app.getInboxClient().getUnreadMessagesCount();
        RandomRewardStatus rewardStatus = UserAccountManager.getInstance().getRandomRewardStatus();
        // An unclaimed, unexpired reward counts as one more unread message. For example, 3 unread
        // plus a reward shows 4.
        if (rewardStatus != null && !rewardStatus.isClaimed()) {
            if (!rewardStatus.isExpired()) {
                unreadMessages += 1;
            }
        }
        pagerAdapter.setUnreadMessagesCount(unreadMessages);

        int unreadCharms = currentUser.getUnreadCharmsCount();
        pagerAdapter.setCharmsCount(unreadCharms);
        AccountUtils.setBadge(binding.messagesBadge, unreadMessages);
        AccountUtils.setBadge(binding.charmsBadge, unreadCharms);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainTabsBinding.inflate(inflater, container, false);
        // The pager must be set up before refreshBadges, which writes counts into the adapter.
        bindActivity();
        refreshBadges();
        return binding.getRoot();
    }

    /** The fragment of the currently visible page. */
    public Fragment getCurrentFragment() {
        return pagerAdapter != null ? pagerAdapter.getFragment(binding.viewPager.getCurrentItem()) : null;
    }

    /** Whether the first tab is selected and its fragment reports being at the top. */
    public boolean isFirstTabAtTop() {
        return binding != null
                && binding.tabIndicator.getCurrentSelectedItem() == 0
                && pagerAdapter.getFragment(0) instanceof HomeTabFragment
                && ((HomeTabFragment) pagerAdapter.getFragment(0)).isAtTop();
    }

    /** Select a tab and keep {@code title} to pass on when the page is shown. */
    public void selectTab(int tabIndex, String title) {
        // Before the pager exists only the index is stored; selectPendingTab applies it later.
        currentIndex = tabIndex;
        if (pagerAdapter != null) {
            pagerAdapter.setCurrentTab(currentIndex);
            binding.viewPager.setCurrentItem(currentIndex);
        }
        pendingTitle = title;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InboxUnreadMessagesCountChangedEvent event) {
        refreshBadges();
    }

    @Override
    public void onPageSelected(int position) {
        // The view model keeps the selected tab, and updateTabSelection restores it after layout.
        if (tabViewModel != null) {
            tabViewModel.setSelectedTab(position);
        }
        binding.tabIndicator.setSelectedItem(position);

        Fragment currentTab = getCurrentFragment();
        if (currentTab instanceof HomeTabFragment) {
            ((HomeTabFragment) currentTab).onPageShown();
        } else if (currentTab instanceof FilteredListFragment) {
            FilteredListFragment baseListFragment = (FilteredListFragment) currentTab;
            // The list reloads only when its displayed mode differs from the selected one.
            if (baseListFragment.getDisplayedMode() != baseListFragment.getSelectedMode()) {
                baseListFragment.setDisplayedMode(baseListFragment.getSelectedMode());
                baseListFragment.reloadData();
            }
        }

        // The index is updated first, so onTabShown receives the new position together with the
        // pending title.
        currentIndex = position;
        pagerAdapter.setCurrentTab(position);
        pagerAdapter.onTabShown(currentIndex, pendingTitle);
        pendingTitle = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainFragmentBinder.injectViewModel(this, new ViewModelProvider(this));

        // This needs the injection above to have filled viewModelFactory.
        tabViewModel = viewModelFactory.get(MainTabsViewModel.class);
        // A re-created view starts on the tab the view model kept (selectPendingTab applies it).
        if (savedInstanceState != null) currentIndex = tabViewModel.getSelectedTab();
        // The selection is applied only once the indicator has been laid out.
        AccountUtils.doOnLayout(binding.tabIndicator, this::updateTabSelection);
    }

    @Override
    public void onTabSelected(int position) {
        // The pager's onPageSelected then updates the indicator and the view model.
        binding.viewPager.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadCharmsCountChangedEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPackageUpdateEvent event) {
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountRandomRewardUpdateEvent event) {
        refreshBadges();
    }

    /**
     * Wire the paging view (and the tab selector in the toolbar).
     */
    private void bindActivity() {
        withActivity(this::setupPager);
    }

    public static BadgeTabFragment newInstance() {
        return new BadgeTabFragment();
    }

    public boolean isFirstTabSelected() {
        return binding.tabIndicator.getCurrentSelectedItem() == 0;
    }
}
