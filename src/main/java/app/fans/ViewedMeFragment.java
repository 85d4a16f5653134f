/*
 * Shows a paged grid of feed users loaded by a ViewedMeViewModel. createView picks an auto-play or
 * plain layout and sets up the grid and swipe refresh. onViewCreated subscribes to the view
 * model's LiveData, starts the first load, builds the FeedAdapter and attaches an endless-scroll
 * listener that asks for more feeds. Loaded results replace the adapter's feeds, and a refresh
 * result resets pagination. The upload button asks the hosting activity for the camera, and picked
 * media come back through mediaPicker to be uploaded as a video or a photo.
 */
package app.fans;

import app.feed.BaseFeedFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import analytics.Analytics;
import app.contract.StartActivityForResultContract;
import app.core.DebouncedClickListener;
import app.core.DialogHelper;
import app.core.UserAccountManager;
import app.dialog.UnlockSuccessDialog;
import app.inbox.EndlessScrollListener;
import app.inbox.FeedAdapter;
import app.ui.holder.WhoViewedMeScreenHolder;
import app.viewmodels.ViewedMeViewModel;
import app.widget.SpacingItemDecoration;

import com.innovate.IranCupid.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.models.FeedUser;

import java.io.File;
import java.util.Objects;

public class ViewedMeFragment extends BaseFeedFragment {

    /**
     * Analytics source passed to profile opens; read from arguments in createView or set through
     * setSource, with viewed_me_profile used when it is empty.
     */
    private String source;
    private ViewedMeViewModel viewModel;
    private WhoViewedMeScreenHolder binding;
    private FeedAdapter adapter;
    /**
     * Reset whenever a refresh result arrives, so page counting starts again from the top.
     */
    private EndlessScrollListener paginationListener;

    private void applyLoadResult(ViewedMeViewModel.ViewedMeFeeds result) {
        // Returns early until the adapter exists. LiveData delivers only to observers whose owner
        // is at least started, so results requested by loadInitial in onViewCreated arrive after
        // the adapter has been built there.
        if (adapter == null || result == null) {
            return;
        }
        if (result.isRefresh()) {
            paginationListener.reset();
        }
        adapter.updateFeeds(result.getData());
    }

    /**
     * Static, so it uses the application context instead of the fragment. A non-empty video_path
     * takes precedence over photo_path; with neither, or on a cancelled result, nothing happens.
     */
    private static void onMediaPicked(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            Context context = TwineApplication.getInstance().getApplicationContext();
            if (data.getStringExtra("video_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("video_path"))) {
                String videoPath = data.getStringExtra("video_path");
                String requestId = data.getStringExtra("file_name");
                Objects.requireNonNull(videoPath);
                // videos larger than 25 MB are rejected
                if (new File(videoPath).length() > 26214400L) {
                    Toast.makeText(context,
                            context.getString(R.string.global_maximum_file_size_is_mb,
                                    25),
                            Toast.LENGTH_LONG).show();
                } else {
                    UserAccountManager.getInstance().uploadVideo(context, requestId, videoPath);
                }
            } else if (data.getStringExtra("photo_path") != null
                    && !"".equalsIgnoreCase(data.getStringExtra("photo_path"))) {
                String photoPath = data.getStringExtra("photo_path");
                String requestId = data.getStringExtra("file_name");
                // Photos are uploaded without a size check.
                UserAccountManager.getInstance().uploadPhoto(context, requestId, photoPath);
            }
        }
    }

    private void openProfile(FeedUser feedUser, FragmentActivity activity) {
        String src =
                !TextUtils.isEmpty(source)
                        ? source
                        : "viewed_me_profile";
        FeedProfileActivity.start(
                activity,
                feedUser.getUserId(),
                src);
    }

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is created.
     */
    private final ActivityResultLauncher<Intent> mediaPicker = registerForActivityResult(new StartActivityForResultContract(), ViewedMeFragment::onMediaPicked);
    private final DebouncedClickListener upgradeClickListener = new DebouncedClickListener(300L) {
        @Override
        public void onDebouncedClick(View view) {
            // Acts only for the upload button and only when the host is a BaseTwineActivity, which
            // receives this fragment in requestCamera.
            if (view == binding.uploadButton) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseTwineActivity) {
                    ((BaseTwineActivity) activity).requestCamera(ViewedMeFragment.this, false);
                }
            }
        }
    };

    private void showUnlockMessage(Boolean shouldShow) {
        // A null value counts as false.
        if (shouldShow != null && shouldShow) {
            DialogHelper.showUnlockOffer(getActivity(), "unlock_who_viewed_me");
        }
    }

    private void showViewMeDialog(String duration) {
        UnlockSuccessDialog.newInstance(
                R.drawable.tw_viewed_me_unlock,
                getString(R.string.tw_view_me_who),
                duration)
                .show(getChildFragmentManager(), UnlockSuccessDialog.class.getName());
    }

    public static ViewedMeFragment newInstance(String source) {
        Bundle bundle = new Bundle();
        bundle.putString(Analytics.KEY_SOURCE, source);
        ViewedMeFragment fragment = new ViewedMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void toggleAutoPlay(boolean shouldEnable) {
        if (adapter != null) {
            if (shouldEnable) {
                adapter.startAutoPlay();
            } else {
                adapter.stopAutoPlay();
            }
        }
    }

    private void setLoadingMore(boolean isLoadingMore) {
        if (isLoadingMore) {
            showLoading(false);
        } else {
            hideLoading();
        }
    }

    private void setErrorState(boolean hasError) {
        if (hasError) {
            showError();
        } else {
            hideError();
        }
    }

    @Override
    public View createView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        binding =
                new WhoViewedMeScreenHolder(
                        inflater,
                        (UserAccountManager.getInstance().isAutoPlayEnabled() ? R.layout.fragment_viewed_me_auto_play : R.layout.fragment_viewed_me),
                        container,
                        false);

        // When arguments exist, their source replaces any earlier setSource value, and becomes
        // null if the key is absent.
        if (getArguments() != null) {
            source = getArguments().getString(Analytics.KEY_SOURCE);
        }

        int recyclerSpacingPixels =
                getResources().getDimensionPixelSize(R.dimen.tw_feed_spacing);
        recyclerView = binding.recyclerView;
        recyclerView.addItemDecoration(new SpacingItemDecoration(recyclerSpacingPixels));
        // spanCount, recyclerView and layoutManager come from the base class. The span lookup
        // reads adapter, which is assigned only in onViewCreated, so spans must not be queried
        // before then.
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // A swipe goes to onRefresh, which asks the view model to reload from the start.
        binding.swipeLayout.setOnRefreshListener(this::onRefresh);
        binding.uploadButton.setOnClickListener(upgradeClickListener);

        return binding.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ViewedMeViewModel.class);
        // Each observer is tied to the view lifecycle; the Boolean handlers below ignore null
        // values.
        viewModel.getRefreshEnabled().observe(getViewLifecycleOwner(), binding.swipeLayout::setEnabled);
        viewModel.getFetching().observe(getViewLifecycleOwner(), this::updateRefreshing);
        viewModel.getError().observe(getViewLifecycleOwner(), this::updateError);
        viewModel.getAutoPlay().observe(getViewLifecycleOwner(), this::updateAutoPlay);
        viewModel.getUnlockOffer().observe(getViewLifecycleOwner(), this::showUnlockMessage);
        viewModel.getLoadingMore().observe(getViewLifecycleOwner(), this::updateLoadingMore);
        viewModel.getUnlockDuration().observe(getViewLifecycleOwner(), this::showViewMeDialog);
        viewModel.getEmptyState().observe(getViewLifecycleOwner(), this::updateEmptyState);
        viewModel.getFeeds().observe(getViewLifecycleOwner(), this::applyLoadResult);
        // Runs before the adapter exists; applyLoadResult explains why this order still works.
        viewModel.loadInitial();

        AdManager.AdPlacement adPlacement = AdManager.AdPlacement.VIEWED_ME;
        int adClickLimit = AdManager.getClickLimit(adPlacement);
        String adTagUrl = AdManager.getAdTag(adPlacement);
        adapter =
                new FeedAdapter(
                        adClickLimit, adTagUrl, this);
        showContent();
        paginationListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                viewModel.reloadFeeds();
            }
        };
        recyclerView.addOnScrollListener(paginationListener);
    }

    @Override
    protected String getSourceName() {
        return "viewed_me";
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void startActivityForIntent(Intent intent) {
        // Any intent given here goes through mediaPicker, so its result reaches onMediaPicked.
        mediaPicker.launch(intent);
    }

    @Override
    public void onUserClick(FeedUser feedUser, RecyclerView.ViewHolder viewHolder) {
        // Opening the profile is delegated to withActivity, which supplies the activity used to
        // start it.
        withActivity(activity -> openProfile(feedUser, activity));
    }

    public void setSource(String value) {
        source = value;
    }

    public void onRefresh() {
        // Ignored before onViewCreated has created the view model.
        if (viewModel != null) {
            viewModel.refresh();
        }
    }

    private void updateRefreshing(Boolean isRefreshing) {
        if (isRefreshing != null) {
            binding.swipeLayout.setRefreshing(isRefreshing);
        }
    }

    private void updateError(Boolean hasError) {
        if (hasError != null) {
            setErrorState(hasError);
        }
    }

    private void updateAutoPlay(Boolean shouldEnable) {
        if (shouldEnable != null) {
            toggleAutoPlay(shouldEnable);
        }
    }

    private void updateLoadingMore(Boolean isLoadingMore) {
        if (isLoadingMore != null) {
            setLoadingMore(isLoadingMore);
        }
    }

    private void updateEmptyState(Boolean isEmpty) {
        if (isEmpty != null) {
            setEmptyState(isEmpty);
        }
    }
}
