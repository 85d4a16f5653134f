/*
 * Shows up to six not-yet-liked users from the cached feed in a three-column grid, each picked at
 * the start. The users list fixes the order and the picked set tracks selection; tapping a tile
 * toggles its membership and redraws it faded when unpicked. The like button calls likeUser for
 * each picked user in list order and closes, the skip button just closes, and an empty set closes
 * the screen at once.
 */
package com.mingle.twine.activities.feedusers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.twine.ActivityDailySetOfLikesBinding;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.FeedUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import repository.FeedRepository;
import rx.AppSchedulers;

/**
 * Once a day from Meet: a set of up to six feed users (from the feed cache, not yet liked), all picked
 * at first. A tap un-picks or picks one; "like" likes the picked ones, "later" just closes.
 */
public class DailySetOfLikeActivity extends BaseTwineActivity {
    private static final int SET_SIZE = 6;
    private final List<FeedUser> users = new ArrayList<>();
    /**
     * A hash set, so toggling and contains rely on FeedUser's equals and hashCode.
     */
    private final Set<FeedUser> picked = new HashSet<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DailySetOfLikeActivity.class));
    }

    @Override
    protected void initViews(Bundle state) {
        ActivityDailySetOfLikesBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_daily_set_of_likes);
        binding.list.setLayoutManager(new GridLayoutManager(this, 3));
        binding.list.setAdapter(adapter);
        binding.skipButton.setOnClickListener(v -> finish());
        binding.likeButton.setOnClickListener(v -> {
            // Walks users rather than picked, so likes go out in grid order; the set alone has no
            // order.
            for (FeedUser user : users) {
                if (picked.contains(user)) likeUser(user, false, "daily_set_of_like");
            }
            finish();
        });
        // A load error is only printed, leaving the grid empty and the screen open.
        FeedRepository.loadCached().compose(AppSchedulers.applySchedulers()).subscribe(this::showSet, Throwable::printStackTrace);
    }

    private void showSet(List<FeedUser> cached) {
        for (FeedUser user : cached) {
            // Stops adding at six but still walks the whole cache: eight unliked cached users give
            // the first six in cache order.
            if (users.size() < SET_SIZE && !user.isLiked()) users.add(user);
        }
        // Everyone shown starts picked, so pressing like without any taps likes all of them.
        picked.addAll(users);
        adapter.notifyDataSetChanged();
        // Closes when no cached user qualifies, such as an empty cache or one where every user is
        // already liked.
        if (users.isEmpty()) finish();
    }

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.who_online_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeedUser user = users.get(position);
            ((TextView) holder.itemView.findViewById(R.id.onlineName)).setText(user.getName());
            Glide.with(holder.itemView).load(user.getAvatarUrl()).centerCrop()
                    .into((ImageView) holder.itemView.findViewById(R.id.onlinePhoto));
            // Unpicked tiles draw at 40% opacity.
            holder.itemView.setAlpha(picked.contains(user) ? 1f : 0.4f);
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the user was not picked, so this one line both unpicks
                // and picks.
                if (!picked.remove(user)) picked.add(user);
                // With a payload the tile rebinds in place: the change cross-fade would reset its alpha to 1.
                notifyItemChanged(holder.getBindingAdapterPosition(), picked);
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    };
}
