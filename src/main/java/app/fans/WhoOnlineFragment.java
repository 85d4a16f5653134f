/*
 * The view model's online-user LiveData drives this grid: each value replaces the local list
 * wholesale, redraws the adapter and shows the empty view when nothing came back. The first load
 * is asked for only while the LiveData still holds no value, so a recreated view reuses the users
 * already loaded. viewModel is assigned only in onViewCreated, which is why the scroll listener
 * and isFilterActive check it for null.
 */
package app.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.twine.FragmentWhoOnlineBinding;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.models.FeedUser;

import java.util.ArrayList;
import java.util.List;

import app.viewmodels.DiscoverTabsViewModel;
import maintabs.TabListFragment;

/**
 * Who-online page of the discover pager: a grid of the online users the server gives (shared with the
 * discover view model, whose toolbar filter narrows it). Scrolling to the end loads the next page; a tap
 * opens the profile.
 */
public class WhoOnlineFragment extends TabListFragment {
    private FragmentWhoOnlineBinding binding;
    private DiscoverTabsViewModel viewModel;
    /**
     * The adapter's only data source; it is cleared and refilled in place, never reassigned, so
     * the adapter always reads this one instance.
     */
    private final List<FeedUser> users = new ArrayList<>();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWhoOnlineBinding.inflate(inflater, container, false);
        // Two columns per row.
        binding.list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        binding.list.setAdapter(adapter);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the list cannot move further down, so the bottom has been reached.
                if (dy > 0 && !rv.canScrollVertically(1) && viewModel != null) viewModel.loadMoreOnline();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = getViewModelFactory().get(DiscoverTabsViewModel.class);
        // Observing with the view's lifecycle drops the observer when the view is destroyed, so
        // showUsers never touches a binding from a dead view.
        viewModel.getOnlineUsers().observe(getViewLifecycleOwner(), this::showUsers);
        // A value already present (even an empty list) skips the reload.
        if (viewModel.getOnlineUsers().getValue() == null) viewModel.reloadOnline();
    }

    private void showUsers(List<FeedUser> list) {
        users.clear();
        users.addAll(list);
        adapter.notifyDataSetChanged();
        binding.emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * False until onViewCreated has set the view model.
     */
    public boolean isFilterActive() {
        return viewModel != null && viewModel.isFilterActive();
    }

    /**
     * A field initializer, so the adapter already exists when onCreateContentView attaches it.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.who_online_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeedUser user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.onlineName)).setText(user.getName());
            // Glide cancels the previous load on a recycled row's image view before loading this
            // user's avatar.
            Glide.with(holder.itemView).load(user.getAvatarUrl()).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.onlinePhoto));
            // The click handler is set again on every bind, so a recycled row opens the user it
            // now shows.
            holder.itemView.setOnClickListener(v -> runWithActivity(a -> FeedProfileActivity.start(a, user.getId(), "who_online")));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    };
}
