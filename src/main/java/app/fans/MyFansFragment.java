/*
 * Shows the user's fans as a grid feed driven by MyFansViewModel. onCreateContentView builds the
 * layout, the grid and the button listeners. onViewCreated then subscribes to the view model's
 * LiveData flags and creates the adapter and the paging scroll listener, so both exist only after
 * that call. The flags switch the skeleton, empty, error, autoplay, banner and progress states.
 * Locked fans are reached through requestUnlock, which either slides up a bar of credit-spend
 * rules or opens the power account screen; a single fan can also be unlocked by watching a
 * rewarded video or interstitial. Media picked from the camera flow comes back through
 * mediaPickerLauncher and is uploaded.
 */
package app.fans;

import app.feed.BaseFeedFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AccountUtils;
import utils.BlurHelper;
import app.core.DebouncedClickListener;
import app.core.DialogHelper;
import app.core.UserAccountManager;

import app.dialog.FreeUnlockConfirmDialog;
import app.dialog.UnlockSuccessDialog;

import app.inbox.EndlessScrollListener;
import app.inbox.FeedAdapter;

import app.ui.holder.FansScreenHolder;

import app.viewmodels.MyFansViewModel;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.common.util.CollectionUtils;
import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.coin.GetCoinsActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.SpendCreditRule;
import com.mingle.twine.models.response.BaseError;

import ads.AdManager;
import ads.AdsManager;

import callbacks.AdRewardCallback;
import callbacks.InterstitialAdCallbacks;

import app.contract.StartActivityForResultContract;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import databinding.SpendRuleItemBinding;

import retrofit2.HttpException;
import retrofit2.Response;

import okhttp3.ResponseBody;

import results.Resource;

import app.widget.SpacingItemDecoration;

import display.DimenUtils;

/**
 * recyclerView, layoutManager and spanCount are not declared here, so they come from
 * BaseFeedFragment. This class assigns the first two in onCreateContentView.
 */
public class MyFansFragment extends BaseFeedFragment {
    /**
     * Created in onCreateContentView and read by every listener and observer below, so none of
     * them may run before the content view exists.
     */
    private FansScreenHolder binding;
    private MyFansViewModel viewModel;
    private FeedAdapter adapter;
    private EndlessScrollListener scrollListener;
    /**
     * Read from the arguments and passed as the tracking source when opening a profile or the
     * power account screen; when it is empty, the fixed tags "fans_profile" or "fans" are used
     * instead.
     */
    private String screenName;
    /**
     * Shared throttle for requestUnlock, so the button, the scroll-end check, the empty event and
     * a dismissed fan cannot open the unlock flow twice within 800 ms.
     */
    private long lastClickTime = 0;
    /**
     * Registered while fields initialise because AndroidX requires result launchers to be
     * registered before the fragment is created. The callback is static, so it reaches no fragment
     * state and uses the application context.
     */
    private final ActivityResultLauncher<Intent> mediaPickerLauncher = registerForActivityResult(
            new StartActivityForResultContract(),
            MyFansFragment::onMediaPicked);
    /**
     * This fires on each layout until the list has a real size, then removes itself. At that point
     * autoplay starts unless a page is still loading. The viewModel null check is needed because
     * this field exists before onViewCreated assigns it.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0 && viewModel != null) {
                binding.recyclerView.removeOnLayoutChangeListener(this);
                if (!Boolean.TRUE.equals(viewModel.getRefreshing().getValue())) {
                    setListening(true);
                }
            }
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MyFansFragment newInstance(String screenName) {
        // The key must match the one read back in onCreateContentView, or screenName stays null
        // and the fallback tags are used.
        Bundle bundle = new Bundle();
        bundle.putString("FLURRY_TRACKING_SCREEN_NAME", screenName);
        MyFansFragment fragment = new MyFansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The autoplay setting picks the layout once, at view creation, so changing it has no
        // effect until the view is recreated.
        binding = new FansScreenHolder(inflater,
                UserAccountManager.getInstance().isAutoPlayEnabled()
                        ? R.layout.fragment_my_fans_auto_play
                        : R.layout.fragment_my_fans,
                container, false);
        if (getArguments() != null) {
            screenName = getArguments().getString("FLURRY_TRACKING_SCREEN_NAME");
        }
        recyclerView = binding.recyclerView;
        int offset = getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);
        recyclerView.addItemDecoration(new SpacingItemDecoration(offset));
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        // Span sizes come from the adapter. This relies on onViewCreated having assigned adapter
        // before layout first asks for a span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        Typeface plusBold = Typeface.DEFAULT_BOLD;
        // The unlock description is a format string whose placeholder is filled with the power
        // account name. That name is then bolded within the result, and Locale.US keeps the
        // formatting independent of the device locale.
        String plus = getString(R.string.tw_plus_power_account);
        String powerAccount = getString(R.string.tw_plus_power_account_unlock_fan);
        String powerAccountDesc = String.format(Locale.US, powerAccount, plus);
        if (plusBold != null) {
            SpannableStringBuilder description = AccountUtils.boldSubstring(powerAccountDesc, plusBold, plus);
            binding.powerAccountDescText.setText(description, TextView.BufferType.SPANNABLE);
        } else {
            binding.powerAccountDescText.setText(powerAccountDesc);
        }
        // All five views share one debounced listener, which tells them apart by view identity in
        // onDebouncedClick.
        binding.getCoinsText.setOnClickListener(clickListener);
        binding.uploadButton.setOnClickListener(clickListener);
        binding.powerAccountLayout.setOnClickListener(clickListener);
        binding.seeFanText.setOnClickListener(clickListener);
        binding.closeButton.setOnClickListener(clickListener);

        return binding.rootView;
    }

    /**
     * Public entry to refresh the list. It does nothing before onViewCreated has created the view
     * model.
     */
    public void reload() {
        if (viewModel != null) {
            viewModel.loadIfEmpty();
            viewModel.syncIfUnlocked();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model, and its loaded fans, survives a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(MyFansViewModel.class);
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added afresh for each new view.
        viewModel.getReloadEvent().observe(getViewLifecycleOwner(), this::onPowerRulesChanged);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::onLoadingChanged);
        viewModel.getRefreshing().observe(getViewLifecycleOwner(), this::onListeningChanged);
        viewModel.getEmptyEvent().observe(getViewLifecycleOwner(), this::onScrollEndReached);
        viewModel.getActivityBarsVisible().observe(getViewLifecycleOwner(), this::onActivityBarChanged);
        viewModel.getUnlocking().observe(getViewLifecycleOwner(), this::onBusyChanged);
        viewModel.getInsufficientCredits().observe(getViewLifecycleOwner(), this::onInsufficientCredits);
        viewModel.getEmpty().observe(getViewLifecycleOwner(), this::onEmptyChanged);
        viewModel.getError().observe(getViewLifecycleOwner(), this::onLoadErrorChanged);
        viewModel.getPowerAccount().observe(getViewLifecycleOwner(), this::onPowerAccountChanged);
        viewModel.getHasLockedFans().observe(getViewLifecycleOwner(), this::setUnlockButtonVisible);
        viewModel.getUnlockResult().observe(getViewLifecycleOwner(), this::showUnlockDialog);
        viewModel.getFeeds().observe(getViewLifecycleOwner(), this::updateAdapterList);
        // Starts the first load. Its results arrive through the getLoading, getFeeds and related
        // observers above.
        viewModel.reloadFans();

        // The MY_FAN placement supplies the screen id and alias that the adapter uses for its ad
        // slots.
        AdManager.AdPlacement placement = AdManager.AdPlacement.MY_FAN;
        int adsScreen = AdManager.getScreenId(placement);
        String adsAlias = AdManager.getAlias(placement);
        adapter = new FeedAdapter(adsScreen, adsAlias, this);
        // Pull-to-refresh restarts the list through onRefresh.
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        scrollListener = new EndlessScrollListener(layoutManager) {
            // Direction of the most recent scroll step, so a stop at the bottom counts only when
            // the user was moving down.
            private boolean scrolledDown;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the list stops or settles at its bottom after a downward scroll, and the
                // user has a power account, fans are still locked and the fan list is not enabled,
                // the unlock flow opens; requestUnlock's throttle absorbs the repeated idle and
                // settling states.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (scrolledDown && !recyclerView.canScrollVertically(1)
                            && Boolean.TRUE.equals(viewModel.getPowerAccount().getValue())
                            && Boolean.TRUE.equals(viewModel.getHasLockedFans().getValue())
                            && !viewModel.isFanListEnabled()) {
                        requestUnlock();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward or zero step clears the flag, so reaching the end by scrolling up
                // does not trigger an unlock.
                scrolledDown = dy > 0;
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // With the fan list enabled, paging asks the view model for the next page.
                // Otherwise it only calls loadPage(false) on the listener and requests nothing.
                if (viewModel.isFanListEnabled()) {
                    viewModel.loadNextPage();
                } else {
                    scrollListener.loadPage(false);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // Gives the upgrade bar its blurred background once, when the view is created.
        BlurHelper.applyBlur(getContext(), binding.upgradeLayout, R.drawable.tw_blur_bg);
    }

    /**
     * One flag drives both the swipe spinner and the skeleton-or-content switch.
     */
    private void onLoadingChanged(Boolean show) {
        if (show != null) {
            binding.swipeRefresh.setRefreshing(show);
            setLoading(show);
        }
    }

    /**
     * A reload event rebuilds the spend-rule rows from the view model's current rules.
     */
    private void onPowerRulesChanged(Boolean refresh) {
        if (refresh != null && refresh) {
            populateRules();
        }
    }

    private void onListeningChanged(Boolean refresh) {
        // Videos play while no page is loading.
        if (refresh != null) {
            setListening(!refresh);
        }
    }

    /**
     * The view model's end-of-list event uses the same power-account and locked-fan conditions as
     * the scroll check. It opens the unlock flow only if the list really cannot scroll further
     * down.
     */
    private void onScrollEndReached(Boolean notify) {
        if (notify != null && notify
                && Boolean.TRUE.equals(viewModel.getPowerAccount().getValue())
                && Boolean.TRUE.equals(viewModel.getHasLockedFans().getValue())) {
            if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                requestUnlock();
            }
        }
    }

    private void onActivityBarChanged(Boolean visible) {
        if (visible != null) {
            setActivityBarsVisible(visible);
        }
    }

    private void onEmptyChanged(Boolean empty) {
        if (empty != null) {
            setEmptyState(empty);
        }
    }

    /**
     * Null counts as no error, so the error view is hidden.
     */
    private void onLoadErrorChanged(Boolean failed) {
        if (failed != null && failed) {
            showError();
        } else {
            hideError();
        }
    }

    /**
     * A blocking progress dialog covers the screen while an unlock request is running.
     */
    private void onBusyChanged(Boolean show) {
        if (show != null) {
            if (show) {
                showProgressDialog(false);
            } else {
                hideProgressDialog();
            }
        }
    }

    /**
     * "unlock_fans" is passed as the source of the insufficient-credits dialog.
     */
    private void onInsufficientCredits(Boolean show) {
        if (show != null && show) {
            DialogHelper.showInsufficientCreditsDialog(getActivity(), "unlock_fans");
        }
    }

    /**
     * Both branches show the list and pass the flag to the adapter, which redraws every item. Only
     * the non-power case also slides the purchase bar away.
     */
    private void onPowerAccountChanged(Boolean isPowerAccount) {
        if (isPowerAccount != null) {
            if (isPowerAccount) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setPowerAccount(true);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setPowerAccount(false);
                adapter.notifyDataSetChanged();
                setPurchaseBarVisible(false);
            }
        }
    }

    /**
     * A video path takes precedence over a photo path, and empty strings count as absent. Without
     * RESULT_OK or result data, nothing happens.
     */
    private static void onMediaPicked(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            Context context = TwineApplication.getInstance().getApplicationContext();
            if (data.getStringExtra("video_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String mPath = data.getStringExtra("video_path");
                String mFileName = data.getStringExtra("file_name");
                // The null check above guarantees the path here, so requireNonNull cannot throw.
                File file = new File(Objects.requireNonNull(mPath));
                long videoSize = file.length();
                // 26214400 bytes is 25 × 1024 × 1024, the 25 MB shown in the toast. A 30 MB video
                // is rejected; 20 MB is uploaded.
                if (videoSize > 26214400L) {
                    Toast.makeText(context, context.getString(R.string.global_maximum_file_size_is_mb, 25), Toast.LENGTH_LONG).show();
                } else {
                    UserAccountManager.getInstance().uploadVideo(context, mFileName, mPath);
                }
            } else if (data.getStringExtra("photo_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String mPath = data.getStringExtra("photo_path");
                String mFileName = data.getStringExtra("file_name");
                UserAccountManager.getInstance().uploadPhoto(context, mFileName, mPath);
            }
        }
    }

    /**
     * A non-empty value is the success text for the dialog. If the list is already at its bottom,
     * the next page is requested, since no further scroll would trigger paging.
     */
    private void showUnlockDialog(Resource<String, Throwable> result) {
        String success = result.getValue();
        if (!TextUtils.isEmpty(success)) {
            if (recyclerView != null && !recyclerView.canScrollVertically(1)) {
                viewModel.loadNextPage();
            }
            UnlockSuccessDialog dialog = UnlockSuccessDialog.newInstance(R.drawable.tw_my_fans_unlock, getString(R.string.tw_my_fans), success);
            dialog.show(getChildFragmentManager(), UnlockSuccessDialog.class.getName());
        }
    }

    /**
     * Feed updates are ignored while the adapter does not exist yet.
     */
    private void updateAdapterList(List list) {
        if (adapter != null) {
            adapter.setItems(list);
        }
    }

    /**
     * Forces a fresh load and resets the scroll listener so paging counts start from the first
     * page again.
     */
    private void onRefresh() {
        viewModel.loadFans(true);
        scrollListener.reset();
    }

    private void setListening(boolean enable) {
        if (adapter != null) {
            // Any pending layout listener is removed first, so at most one is ever attached, and
            // disabling cancels a start that was still waiting for layout.
            binding.recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
            if (enable) {
                // Autoplay starts at most once. With no children laid out yet, starting is
                // deferred to layoutChangeListener.
                if (!adapter.isAutoPlaying()) {
                    if (binding.recyclerView.getChildCount() > 0) {
                        adapter.startAutoPlay();
                    } else {
                        // Wait until the list is laid out before starting playback
                        binding.recyclerView.addOnLayoutChangeListener(layoutChangeListener);
                    }
                }
            } else {
                adapter.stopAutoPlay();
            }
        }
    }

    /**
     * Switches the base fragment between its skeleton placeholder and the real content.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            showSkeleton();
        } else {
            showContent();
        }
    }

    /**
     * The empty layout and the list are mutually exclusive: exactly one is visible.
     */
    private void setEmptyState(boolean visible) {
        if (visible) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The see-fans button follows the view model's locked-fans flag.
     */
    private void setUnlockButtonVisible(Boolean show) {
        if (show) {
            binding.seeFanText.setVisibility(View.VISIBLE);
        } else {
            binding.seeFanText.setVisibility(View.GONE);
        }
    }

    // region Interfaces
    @Override
    public void onUserDismissed(FeedUser user) {
        // When a free unlock is allowed, a dismissed fan gets the ad-based unlock sheet; otherwise
        // the paid flow opens.
        if (viewModel.isUnlockAllowed()) {
            showUnlockSheet(user);
        } else {
            requestUnlock();
        }
    }

    @Override
    public void onProfileClicked(FeedUser user, RecyclerView.ViewHolder holder) {
        if (user != null) {
            withActivity(activity -> openFeedProfile(user, activity));
        }
    }

    // endregion

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected String getSourceName() {
        return "fans";
    }

    @Override
    public void launchMediaPicker(Intent intent) {
        // The media picker runs through the registered launcher, so its result reaches
        // onMediaPicked.
        mediaPickerLauncher.launch(intent);
    }

    /// region PRIVATE METHODS

    private void setPurchaseBarVisible(boolean visible) {
        // When shown, rule rows are built only if rules exist and the bar is still empty; existing
        // rows are reused. populateRules itself clears before rebuilding when the reload event
        // fires.
        if (visible) {
            List<SpendCreditRule> rules = viewModel.getSpendCreditRules();
            if (!AccountUtils.isNullOrEmpty(rules) && binding.coinsLayout.getChildCount() == 0) {
                populateRules();
            }
            animateViewVisibility(true);
        } else {
            animateViewVisibility(false);
        }
    }

    /**
     * The bar slides vertically by its own height over 400 ms, shown at translation 0 and hidden
     * when moved down by its height.
     */
    private void animateViewVisibility(boolean show) {
        final ViewPropertyAnimator a = binding.upgradeLayout.animate();
        if (show) {
            // The hide listener is dropped first: the slide-in cancels a running hide, whose cancel
            // would set the bar GONE.
            a.setListener(null);
            binding.upgradeLayout.setVisibility(View.VISIBLE);
            // A translation of 0 means the bar is already at rest, so it is first pushed down by
            // its height to make the slide visible. A bar stopped mid-hide instead slides up from
            // its current offset.
            if (binding.upgradeLayout.getTranslationY() == 0f) {
                binding.upgradeLayout.setTranslationY(binding.upgradeLayout.getHeight());
            }
            a.translationY(0).setDuration(400).start();
        } else {
            a.translationY(binding.upgradeLayout.getHeight()).setDuration(400);
            // Both end and cancel hide the bar and detach the listener, so later show animations
            // on the same animator do not trigger it.
            a.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    binding.upgradeLayout.setVisibility(View.GONE);
                    a.setListener(null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.upgradeLayout.setVisibility(View.GONE);
                    a.setListener(null);
                }
            }).start();
        }
    }

    /**
     * Throttle example: a tap at t=1000 ms followed by a scroll-end trigger at t=1500 ms is
     * ignored, because 500 is not above 800. A VIP user gets the purchase bar with its power
     * account row; anyone else goes to the power account screen.
     */
    private void requestUnlock() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 800) {
            lastClickTime = now;
            if (viewModel.isVipActive()) {
                setPurchaseBarVisible(true);
                binding.powerAccountLayout.setVisibility(View.VISIBLE);
            } else {
                withActivity(activity -> openPowerAccount(activity));
            }
        }
    }

    private void unlockFan(final int id) {
        // A one-shot observer is attached before the request is sent, so the result of this unlock
        // is handled with the id captured here.
        viewModel.getUnlockFanResult().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean, Throwable>>() {
            @Override
            public void onChanged(Resource<Boolean, Throwable> result) {
                Boolean success = result.getValue();
                Throwable error = result.getError();
                if (success != null && success) {
                    // On success, only the adapter item with this id is updated in place; the list
                    // is not reloaded.
                    adapter.onFanUnlocked(id);
                } else if (error != null && error instanceof HttpException) {
                    Response<?> response = ((HttpException) error).response();
                    if (response != null) {
                        ResponseBody errorBody = response.errorBody();
                        BaseError baseError = TwineApplication.getInstance().getErrorParser().parseError(errorBody);
                        // An under_maintenance error shows no dialog; an unreadable body, like a
                        // failure that is not an HttpException, shows the generic error.
                        if (baseError == null) {
                            DialogHelper.showErrorDialog(requireContext(), getString(R.string.tw_error_unknown), null);
                        } else if (!"under_maintenance".equals(baseError.getCode())) {
                            DialogHelper.showErrorDialog(requireContext(), baseError.getMessage(), null);
                        }
                    }
                } else if (error != null) {
                    DialogHelper.showErrorDialog(requireContext(), getString(R.string.tw_error_unknown), null);
                }
                // The observer detaches after its first delivery, so repeated unlocks do not pile
                // up observers that would each handle later results.
                viewModel.getUnlockFanResult().removeObserver(this);
            }
        });
        viewModel.unlockFan(id);
    }

    private void setActivityBarsVisible(boolean visible) {
        // Only a MyFansActivity host has its banner shown or hidden; other hosts are left
        // unchanged.
        FragmentActivity activity = getActivity();
        if (activity instanceof MyFansActivity) {
            if (visible) {
                ((BaseTwineActivity) activity).checkBannerEligibility();
            } else {
                ((BaseTwineActivity) activity).hideBanner();
            }
        }
    }

    private void openFeedProfile(FeedUser user, FragmentActivity activity) {
        FeedProfileActivity.start(activity, user.getId(), !TextUtils.isEmpty(screenName) ? screenName : "fans_profile");
    }

    private void showUnlockSheet(FeedUser user) {
        // Ads are preloaded before the sheet appears so that one may be ready when the user
        // confirms.
        AdsManager.preloadAds(requireActivity());
        FragmentTransaction f = requireActivity().getSupportFragmentManager().beginTransaction();
        FreeUnlockConfirmDialog infoDialog = new FreeUnlockConfirmDialog(getString(R.string.tw_my_fans_want_to_know), getString(R.string.tw_my_fans_want_to_know_description));
        infoDialog.setConfirmListener(view -> unlockWithRewardVideo(infoDialog, user, view));
        infoDialog.setCancelListener(view -> openPowerAccountFromDialog(infoDialog, view));
        f.add(infoDialog, FreeUnlockConfirmDialog.class.getSimpleName());
        // commitAllowingStateLoss lets the sheet be added even after the activity has saved its
        // state, without throwing.
        f.commitAllowingStateLoss();
    }

    private void unlockWithRewardVideo(FreeUnlockConfirmDialog dialog, FeedUser user, View v) {
        // The checks run in order: an unverified user only sees the out-of-free-unlocks toast;
        // otherwise a ready rewarded video is preferred, a ready interstitial is the fallback, and
        // with neither a still-initialising toast is shown.
        if (viewModel.isVerified()) {
            if (AdsManager.isRewardedVideoReady()) {
                AdsManager.showRewardedVideo(requireActivity(), new AdRewardCallback() {
                    @Override
                    public void onRewardedVideoNotReady() {
                        Toast.makeText(requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardedVideoClosed(boolean isRewarded) {
                        // A rewarded video unlocks only when the reward was earned; closing it
                        // early unlocks nothing.
                        if (isRewarded) {
                            unlockFan(user.getId());
                        }
                    }

                    @Override
                    public void onRewardedVideoDismissed() {
                        // The confirm sheet closes when the ad is dismissed, whatever the reward
                        // outcome.
                        dialog.dismissAllowingStateLoss();
                    }
                }, "unlock_fan");

            } else if (AdsManager.isInterstitialReady()) {
                AdsManager.showInterstitial(requireActivity(), new InterstitialAdCallbacks() {
                    @Override
                    public void onInterstitialClosed() {
                        // The interstitial unlocks on any close, with no reward check. Global
                        // interstitial callbacks are replaced with a fresh instance before the
                        // unlock request.
                        Appodeal.setInterstitialCallbacks(new InterstitialAdCallbacks());
                        unlockFan(user.getId());
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        dialog.dismissAllowingStateLoss();
                    }
                });
            } else {
                Toast.makeText(requireContext(), getText(R.string.tw_reward_video_is_initializing), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.tw_my_fans_free_unlock_out_of), Toast.LENGTH_SHORT).show();
        }
    }

    private void openPowerAccountFromDialog(FreeUnlockConfirmDialog dialog, View v) {
        // Choosing the power account instead opens that screen and then closes the confirm sheet.
        startActivity(PowerAccountActivity.createIntent(requireActivity(), !TextUtils.isEmpty(screenName) ? screenName : "fans"));
        dialog.dismissAllowingStateLoss();
    }

    private void openPowerAccount(FragmentActivity activity) {
        startActivity(PowerAccountActivity.createIntent(activity, !TextUtils.isEmpty(screenName) ? screenName : "fans"));
        // Records "pa" as the unlock source after the power account screen is launched.
        viewModel.trackUnlockSource(null, "pa");
    }

    private void populateRules() {
        List<SpendCreditRule> rules = viewModel.getSpendCreditRules();
        // With no rules, existing rows are left untouched. Otherwise all rows are rebuilt, one per
        // rule, in list order.
        if (!CollectionUtils.isEmpty(rules)) {
            binding.coinsLayout.removeAllViews();
            DiscountReward discount = viewModel.getDiscount();
            int rowWidth = (int) getResources().getDimension(R.dimen.tw_get_coin_row_width);
            int padding = (int) getResources().getDimension(R.dimen.tw_dimen_margin_small);

            for (SpendCreditRule rule : rules) {
                // Without a discount the percentage is 0, which makes createRuleView show the
                // plain price.
                int percentage = discount != null ? discount.getPercent() : 0;
                View view = createRuleView(rule, percentage, rowWidth, ViewGroup.LayoutParams.WRAP_CONTENT, padding);
                binding.coinsLayout.addView(view);
            }
        }
    }

    private void purchaseRule(SpendCreditRule rule, String duration, View v) {
        // The tapped rule and its shown duration label are handed to the view model to spend
        // credits.
        viewModel.spendCreditsToUnlock(rule, duration);
    }

    private View createRuleView(SpendCreditRule spendRule, int discount, int width, int height, int rowPadding) {
        // The row is inflated without a parent, so its LinearLayout params are set by hand below.
        SpendRuleItemBinding binding = SpendRuleItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
        String duration = formatDuration(spendRule);
        binding.durationText.setText(duration);
        // With a discount, the original price is struck through and greyed, the reduced price
        // appears in a separate view, and the container is widened to 70 dp instead of 40 dp to
        // fit both.
        if (discount != 0) {
            SpannableString valueSpan = new SpannableString(String.valueOf(spendRule.getCredits()));
            valueSpan.setSpan(new StrikethroughSpan(), 0, valueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.priceText.setTextColor(ContextCompat.getColor(binding.priceText.getContext(), R.color.tw_line_gray_color));
            binding.priceText.setText(valueSpan);
            // The discounted price is rounded up, so a fraction of a credit never lowers it. For
            // example, 99 credits at 15% gives 99 - 14.85 = 84.15, shown as 85.
            int discountedPrice = (int) Math.ceil(spendRule.getCredits() - spendRule.getCredits() * discount / 100f);
            binding.discountText.setText(String.valueOf(discountedPrice));
            binding.discountText.setVisibility(View.VISIBLE);
            binding.priceContainer.setMinimumWidth((int) DimenUtils.toPx(binding.priceContainer.getContext(), 70f));
        } else {
            binding.priceText.setText(String.valueOf(spendRule.getCredits()));
            binding.priceContainer.setMinimumWidth((int) DimenUtils.toPx(binding.priceContainer.getContext(), 40f));
        }

        // Rows have a fixed width from the row-width dimension, wrap their height, and are
        // separated by a bottom margin.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(width, height);
        cardParams.setMargins(0, 0, 0, rowPadding);
        binding.getRoot().setLayoutParams(cardParams);
        binding.getRoot().setClickable(true);
        binding.getRoot().setOnClickListener(view -> purchaseRule(spendRule, duration, view));

        return binding.getRoot();
    }

    /**
     * Durations fall into buckets. One day or less shows 24 hours; 2 to 6 show days; 7 to 29 show
     * whole weeks, so 20 days gives 2 weeks; 30 to 364 show whole months, so 45 days gives 1 month
     * with no plural suffix; 365 or more gets no label text.
     */
    private String formatDuration(SpendCreditRule spendRule) {
        String durationText = "";
        if (spendRule.getDays() <= 1) {
            durationText = String.format(Locale.US, getString(R.string.tw_duration_hour), 24, "s");
        } else if (spendRule.getDays() < 7) {
            durationText = String.format(Locale.US, getString(R.string.tw_duration_day), spendRule.getDays(), "s");
        } else if (spendRule.getDays() < 30) {
            int week = spendRule.getDays() / 7;
            durationText = String.format(Locale.US, getString(R.string.tw_duration_week), week, week == 1 ? "" : "s");
        } else if (spendRule.getDays() < 365) {
            int month = spendRule.getDays() / 30;
            durationText = String.format(Locale.US, getString(R.string.tw_duration_month), month, month == 1 ? "" : "s");
        }

        return durationText;
    }

    /**
     * region CLICK LISTENER
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener(300) {
        private void startPowerAccount(FragmentActivity activity) {
            // Uses the same screen-name fallback and "pa" tracking as openPowerAccount.
            Intent intent = PowerAccountActivity.createIntent(activity, !TextUtils.isEmpty(screenName) ? screenName : "fans");
            startActivity(intent);
            viewModel.trackUnlockSource(null, "pa");
        }

        @Override
        public void onDebouncedClick(View v) {
            if (v == binding.getCoinsText) {
                // The coins screen is opened with "unlock_fans_popup" as its source.
                Intent intent = GetCoinsActivity.createIntent(getActivity(), "unlock_fans_popup");
                startActivity(intent);
            } else if (v == binding.powerAccountLayout) {
                withActivity(activity -> startPowerAccount(activity));
            } else if (v == binding.uploadButton) {
                FragmentActivity activity = getActivity();
                // The camera is requested only when the host is a BaseTwineActivity, with this
                // fragment passed along.
                if (activity instanceof BaseTwineActivity) {
                    ((BaseTwineActivity) activity).requestCamera(MyFansFragment.this, false);
                }
            } else if (v == binding.seeFanText) {
                requestUnlock();
            } else if (v == binding.closeButton) {
                // Closing the bar records "none" as the unlock source before sliding it away.
                viewModel.trackUnlockSource(null, "none");
                setPurchaseBarVisible(false);
            }
        }
    };
    /// end region PRIVATE METHODS
}
