package maintabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.core.AccountUtils;
import app.core.DialogHelper;
import app.core.DebouncedClickListener;
import app.core.UserAccountManager;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;
import com.mingle.twine.models.eventbus.OpenWhoViewedMe;
import com.mingle.twine.models.eventbus.UserReloadedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.viewmodels.DiscoverTabsViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.SessionManager;

import databinding.FragmentDiscoverTabsBinding;

import app.fans.MeetFragment;
import app.fans.WhoOnlineFragment;
import app.fans.ViewedMeFragment;

import app.feed.BaseFeedFragment;

public class DiscoverTabsFragment extends BaseFragment implements
        AnimatedTabBarIndicator.OnTabSelected {

    private FragmentDiscoverTabsBinding binding;
    private TabsPagerAdapter pagerAdapter; // آداپتر ViewPager2
    private DiscoverTabsViewModel viewModel;
    private boolean hasOnlineTab;

    /**
     * Filled by the injection in onViewCreated before viewModel is created.
     */
    ViewModelProvider viewModelFactory;

    /**
     * Consumes every touch event.
     */
    private static boolean onTouchConsume(View v, MotionEvent event) {
        return true;
    }

    /**
     * Sets up the pager, its adapter and the tab indicator.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        User user = SessionManager.getInstance().getCurrentUser();
        // Without a user nothing is set up. pagerAdapter stays null, so the getters return null or
        // 0.
        if (user == null)
            return;
        binding.toolbar.searchButton.setOnTouchListener(DiscoverTabsFragment::onTouchConsume);
        hasOnlineTab = UserAccountManager.getInstance().hasOnlineTab();
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), getLifecycle(), hasOnlineTab);
        binding.viewPager.setAdapter(pagerAdapter);
        // The limit equals the item count (2 or 3), so every page stays alive and the adapter's
        // fragment references stay valid.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getItemCount());
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener);
        binding.toolbar.filterButton.setOnClickListener(new DebouncedClickListener(300L) {
            @Override
            public void onDebouncedClick(View view) {
                if (viewModel != null) {
                    viewModel.onFilterClicked();
                }
            }
        });
        // Syncs the adapter with the pager's initial item before any page callback fires.
        pagerAdapter.setCurrentPosition(binding.viewPager.getCurrentItem());
        refreshUnreadCount();
        // The button shows unless the user's flag hides it.
        setSearchVisible(!user.isFeedSearchHidden());

        // Without a context the indicator stays unwired, but the pager still works.
        if (getContext() == null || getContext().getResources() == null)
            return;

        binding.tabIndicator.setListener(this);

        String[] tabsTexts = getContext().getResources().getStringArray(R.array.tw_tab_text_with_online);
        if (!hasOnlineTab) {
            List<String> tabTextList = new ArrayList<>(Arrays.asList(tabsTexts));
            // The last label belongs to the third tab. Dropping it turns 3 labels into 2, matching
            // getItemCount.
            tabTextList.remove(tabTextList.size() - 1);
            tabsTexts = tabTextList.toArray(new String[0]);
        }
        binding.tabIndicator.setTexts(getContext(), tabsTexts);
        binding.tabIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the tab stored in the view model.
     */
    private void updateTabSelection() {
        if (viewModel != null) {
            binding.tabIndicator.setSelectedItem(viewModel.getSelectedTab());
        }
    }

    private void onProgressChanged(Boolean active) {
        // Null is ignored. True shows progress and false hides it.
        if (active == null) return;
         if (active) {
             showProgress(false);
        } else {
             hideProgress();
        }
    }

    /**
     * @param  show نمایان‌سازی؟
     */
    private void setSearchVisible(boolean show) {
        if (!show) {
            binding.toolbar.searchButton.setVisibility(View.GONE);
        } else {
            binding.toolbar.searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the unread viewed-me count, or hides the badge when the third tab is off.
     */
    private void refreshUnreadCount() {
        User user = SessionManager.getInstance().getCurrentUser();
        if (user == null)
            return;
        // The badge is meaningful only while the third tab exists.
        if (hasOnlineTab) {
            int count = user.getUnreadViewedMeCount();
            AccountUtils.setBadge(binding.viewedMeBadge, count);
        } else {
            binding.viewedMeBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDiscoverTabsBinding.inflate(inflater, container, false);
        setupTabs();
        return binding.getRoot();
    }

    /**
     * Calls onMeetTabActive() on the Meet tab and onOtherTabActive() on the others.
     */
    public void updateToolbarForPage() {
        if (binding != null) {
            if (binding.viewPager.getCurrentItem() == TabsPagerAdapter.TAB_MEET) {
                onMeetTabActive();
            } else {
                onOtherTabActive();
            }
        }
    }

    /** Meet has its own filter button; the toolbar one toggles the Who-online filter. */
    private void onMeetTabActive() {
        binding.toolbar.filterButton.setVisibility(View.GONE);
    }

    private void onOtherTabActive() {
        binding.toolbar.filterButton.setVisibility(binding.viewPager.getCurrentItem() == TabsPagerAdapter.TAB_WHO_ONLINE
                ? View.VISIBLE : View.GONE);
    }

    public int getCurrentPosition() {
        return pagerAdapter != null ? pagerAdapter.getCurrentPosition() : 0;
    }

    public MeetFragment getMeetFragment() {
        return pagerAdapter != null ? pagerAdapter.meetFragment : null;
    }

    public Fragment getWhoOnlineFragment() {
        // This is always the adapter's WhoOnlineFragment, whatever page is visible. It is null
        // until that page has been created.
        return pagerAdapter != null ? pagerAdapter.whoOnlineFragment : null;
    }

    public BaseFeedFragment getViewedMeFragment() {
        // This is the third tab's fragment. It is null until created or when that tab is disabled.
        return pagerAdapter != null ? pagerAdapter.viewedMeFragment : null;
    }

    public boolean isWhoOnlineFilterActive() {
        // Reports true only while the second tab is visible.
        if (binding != null && binding.viewPager.getCurrentItem() == TabsPagerAdapter.TAB_WHO_ONLINE
                && getWhoOnlineFragment() instanceof WhoOnlineFragment) {
            return ((WhoOnlineFragment) getWhoOnlineFragment()).isFilterActive();
        }
        return false;
    }

    public void openViewedMe(String source) {
        // onPageSelected resets the source to empty, so the source must be applied after the switch.
        // Without the third tab (or before setup) there is no page to open.
        if (pagerAdapter == null || !hasOnlineTab) return;
        binding.viewPager.setCurrentItem(TabsPagerAdapter.TAB_VIEWED_ME);
        pagerAdapter.setViewedMeSource(source);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops a callback that touches binding from outliving the view.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserReloadedEvent event) {
        // The badge is refreshed only after setupTabs has built the adapter.
        if (pagerAdapter != null)
            refreshUnreadCount();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        viewModelFactory = new ViewModelProvider(this);

        viewModel = viewModelFactory.get(DiscoverTabsViewModel.class);
        AccountUtils.doOnLayout(binding.tabIndicator, this::updateTabSelection);
        viewModel.getProgressState().observe(getViewLifecycleOwner(), this::onProgressChanged);
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::showError);
        // This sets the toolbar for whichever page is current when the view is created.
        updateToolbarForPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedSearchHiddenChanged event) {
        setSearchVisible(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoViewedMe event) {
        // Opens the third tab with an empty source.
        openViewedMe("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenMeetEvent event) {
        binding.viewPager.setCurrentItem(TabsPagerAdapter.TAB_MEET);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenWhoOnlineEvent event) {
        binding.viewPager.setCurrentItem(TabsPagerAdapter.TAB_WHO_ONLINE);
    }

    /**
     * The payload carries nothing; every emission shows the generic error.
     */
    private void showError(Void value) {
        DialogHelper.showMessageDialog(getContext(), getString(R.string.tw_error_unknown), null);
    }

    public static DiscoverTabsFragment newInstance() {
        return new DiscoverTabsFragment();
    }

    @Override
    public void onTabSelected(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Registered in setupTabs and unregistered in onDestroyView.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageSelected(int position) {
            if (viewModel != null) {
                viewModel.setSelectedTab(position);
            }

            binding.tabIndicator.setSelectedItem(position);

            // The position must be stored before refreshMeetTab, which checks it. Moving to tab 1
            // leaves Meet, so its last swipe is undone.
            pagerAdapter.setCurrentPosition(position);
            pagerAdapter.refreshMeetTab();
            // Every page change clears the source.
            pagerAdapter.setViewedMeSource("");
            // Swiping is disabled on the Meet tab.
            binding.viewPager.setUserInputEnabled(position != TabsPagerAdapter.TAB_MEET);

            // Opening the third tab refreshes it and hides its unread badge.
            if (position == TabsPagerAdapter.TAB_VIEWED_ME) {
                BaseFeedFragment meFragment = getViewedMeFragment();
                if (meFragment instanceof ViewedMeFragment) {
                    ((ViewedMeFragment) meFragment).onRefresh();
                    binding.viewedMeBadge.setVisibility(View.GONE);
                }
            }

            updateToolbarForPage();
        }
    };

    public static class TabsPagerAdapter extends FragmentStateAdapter {
        /** موقعیت برگه‌ی Meet. */
        public static int TAB_MEET = 0;

        public static int TAB_WHO_ONLINE = 1;

        public static int TAB_VIEWED_ME = 2;

        private MeetFragment meetFragment;

        private WhoOnlineFragment whoOnlineFragment;

        private ViewedMeFragment viewedMeFragment;

        private int currentPosition = 0;

        /**
         * Whether the third tab is shown.
         */
        private final boolean onlineEnabled;

        /**
         * Instances are cached so the outer getters return the live fragments. Position 2 is
         * requested only when onlineEnabled, since only then is the count 3; any other position
         * gets an empty Fragment.
         */
        @Override
        public Fragment createFragment(int position) {
            if (position == TAB_MEET) {
                if (meetFragment == null)
                    meetFragment = new MeetFragment();
                return meetFragment;
            } else if (position == TAB_WHO_ONLINE) {
                if (whoOnlineFragment == null) {
                    whoOnlineFragment = new WhoOnlineFragment();
                }
                return whoOnlineFragment;
            } else if (position == TAB_VIEWED_ME && onlineEnabled) {
                if (viewedMeFragment == null)
                    viewedMeFragment = new ViewedMeFragment();
                return viewedMeFragment;
            }

            return new Fragment();
        }

        /**
         * Construct an adapter bound to the given fragment manager and lifecycle.
         *
         * @param fragmentManager parent fragment manager
         * @param lifecycle       lifecycle of the host
         */
        TabsPagerAdapter(FragmentManager fragmentManager, androidx.lifecycle.Lifecycle lifecycle,
                         boolean onlineEnabled) {
            super(fragmentManager, lifecycle);
            this.onlineEnabled = onlineEnabled;
            // Pages restored from saved state skip createFragment; pick them up by the adapter's tags.
            meetFragment = (MeetFragment) fragmentManager.findFragmentByTag("f" + TAB_MEET);
            whoOnlineFragment = (WhoOnlineFragment) fragmentManager.findFragmentByTag("f" + TAB_WHO_ONLINE);
            viewedMeFragment = onlineEnabled ? (ViewedMeFragment) fragmentManager.findFragmentByTag("f" + TAB_VIEWED_ME) : null;
        }

        void refreshMeetTab() {
            // The undo happens only when another tab is current and Meet has been created.
            if (currentPosition != TAB_MEET && meetFragment != null) {
                meetFragment.undoLastSwipe();
            }
        }

        void setViewedMeSource(String source) {
            if (viewedMeFragment != null)
                viewedMeFragment.setSource(source);
        }

        @Override
        public int getItemCount() {
            // This must match the number of labels given to the tab indicator in setupTabs.
            return onlineEnabled ? 3 : 2;
        }

        int getCurrentPosition() {
            return currentPosition;
        }

        void setCurrentPosition(int position) {
            currentPosition = position;
        }
    }
}
