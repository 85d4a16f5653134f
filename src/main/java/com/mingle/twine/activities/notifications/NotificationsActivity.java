/*
 * Lists the user's notifications in a RecyclerView fed by NotificationsViewModel and opens the
 * related screen on a tap. The view model's LiveData drive the screen. A full list replaces the
 * local items copy, and a single update redraws one row. Loading and empty flags drive the swipe
 * spinner and the empty view. Each row shows the notification's own text or a template chosen by
 * type. A tap first marks the notification read through the view model, then routes by info kind
 * to a conversation, the fans list or a profile.
 */
package com.mingle.twine.activities.notifications;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodels.NotificationsViewModel;
import session.SessionManager;

import com.bumptech.glide.Glide;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;

import java.util.ArrayList;
import java.util.List;

/** The stored notifications (NotificationsViewModel); a tap marks one read and opens what it is about. */
public class NotificationsActivity extends BaseTwineActivity {
    /**
     * A local copy of the latest list; the adapter reads it, and each emission replaces it
     * wholesale.
     */
    private final List<Notification> items = new ArrayList<>();
    private NotificationsViewModel viewModel;
    /**
     * One row layout with no view types; rows are filled by bind.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_notifications);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.tw_notifications);
        RecyclerView list = findViewById(R.id.notifications_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; row
                // views are looked up again on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_notification_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bind(holder.itemView, items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        SwipeRefreshLayout swipe = findViewById(R.id.notifications_swipe);
        // viewModel is assigned a few lines below; the lambda reads the field only when a
        // pull-to-refresh fires, after initViews has finished.
        swipe.setOnRefreshListener(() -> viewModel.refreshNotifications());
        View empty = findViewById(R.id.notifications_empty);
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
        viewModel.getNotifications().observe(this, notifications -> {
            items.clear();
            items.addAll(notifications);
            adapter.notifyDataSetChanged();
        });
        // Redraws only the changed row, located by its position in items.
        viewModel.getNotificationUpdates().observe(this, n -> adapter.notifyItemChanged(items.indexOf(n)));
        viewModel.getLoading().observe(this, swipe::setRefreshing);
        viewModel.getEmpty().observe(this, isEmpty -> empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE));
        viewModel.ensureLoaded();
        viewModel.refreshNotifications();
    }

    private void bind(View row, Notification notification) {
        Notification.NotificationInfo info = notification.getInfo();
        // A missing info or name becomes "", so the template still formats.
        String name = info != null && info.getName() != null ? info.getName() : "";
        // With no info, the type is "", which label maps to the generic message template.
        String type = info != null ? String.valueOf(info.getType()) : "";
        TextView text = row.findViewById(R.id.notification_text);
        // Server-supplied text wins. Otherwise, for example, type "new_fan" formats
        // tw_notification_new_fan with the sender's name.
        text.setText(info != null && !TextUtils.isEmpty(info.getText()) ? info.getText() : getString(label(type), name));
        // INVISIBLE rather than GONE keeps the row layout the same whether read or unread.
        row.findViewById(R.id.notification_unread).setVisibility(notification.isRead() ? View.INVISIBLE : View.VISIBLE);
        ImageView avatar = row.findViewById(R.id.notification_avatar);
        Glide.with(avatar).load(info != null ? info.getAvatarUrl() : null).circleCrop().into(avatar);
        // The listener is set again on every bind, so a recycled row acts on the notification it
        // currently shows.
        row.setOnClickListener(v -> {
            viewModel.markAsRead(notification);
            open(type, info);
        });
    }

    /**
     * Any unknown or empty type falls back to the generic message template.
     */
    private static int label(String type) {
        switch (type) {
            case "hi":
                return R.string.tw_notification_hi;
            case "match":
                return R.string.tw_notification_match;
            case "new_fan":
                return R.string.tw_notification_new_fan;
            case "who_viewed_me":
                return R.string.tw_notification_viewed_me;
            default:
                return R.string.tw_notification_message;
        }
    }

    private void open(String type, Notification.NotificationInfo info) {
        // Message info is checked first, so a received message opens its conversation whatever its
        // type string says.
        if (info instanceof Notification.ReceivedMessageInfo) {
            InboxConversationActivity.openConversation(this, ((Notification.ReceivedMessageInfo) info).getConversationId());
        } else if ("new_fan".equals(type)) {
            startActivity(MyFansActivity.newIntent(this, "notifications"));
        } else if (info != null) {
            // A match names both sides: the profile is the other one's.
            User me = SessionManager.getInstance().getCurrentUser();
            // For example, a MatchedInfo whose userId equals the current user's id opens
            // getOtherUserId(); every other case uses info.getUserId().
            int userId = info instanceof Notification.MatchedInfo && me != null && info.getUserId() == me.getId()
                    ? ((Notification.MatchedInfo) info).getOtherUserId() : info.getUserId();
            // An id of 0 or below opens nothing.
            if (userId > 0) {
                FeedProfileActivity.open(this, userId, "notifications");
            }
        }
    }
}
