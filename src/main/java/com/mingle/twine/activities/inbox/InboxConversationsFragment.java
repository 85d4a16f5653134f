/*
 * Builds the inbox list from three sources: the reward status and cached fans from the account
 * manager, the newest fan fetched from the server, and the inbox service's conversations. onStart
 * shows the cached conversations at once, then reloads them on an io thread and fetches fans. Each
 * result and each bus event rebuilds the whole item list through show. Both requests and the bus
 * registration are released in onStop.
 */
package com.mingle.twine.activities.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageUpdatedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.twine.FragmentInboxConversationsBinding;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.RandomRewardStatus;
import com.mingle.twine.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import app.core.UserAccountManager;
import app.inbox.InboxAdapter;
import app.model.InboxItem;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import session.SessionManager;

/**
 * The inbox tab: the reward row (unclaimed, unexpired), the newest locked fan, then the
 * conversations newest first. A conversation row opens its chat, the fan row the fans screen, the
 * reward row is marked read.
 */
public class InboxConversationsFragment extends Fragment implements InboxAdapter.OnItemClickListener {
    private InboxService service;
    private InboxAdapter adapter;
    private View emptyView;
    private RecyclerView list;
    /**
     * Both requests are disposed in onStop, so their results don't arrive after the fragment has
     * stopped.
     */
    private Disposable loading;
    private Disposable fansLoading;
    /** The newest fan from the server, for the fan row while the fans screen's list is not loaded. */
    private FeedUser newestFan;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        FragmentInboxConversationsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox_conversations, container, false);
        View root = binding.getRoot();
        service = TwineApplication.getInstance().getInboxService();
        adapter = new InboxAdapter(SessionManager.getInstance().getCurrentUser(), this);
        list = root.findViewById(R.id.inbox_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        emptyView = root.findViewById(R.id.inbox_empty);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Cached conversations are shown first, so the list is not blank while the reload runs.
        show(service.getConversations());
        loading = Single.fromCallable(service::loadConversations).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::show, e -> { });
        User user = SessionManager.getInstance().getCurrentUser();
        // Without a signed-in user there is no fans request, and the null disposable is checked in
        // onStop.
        fansLoading = user == null ? null : ApiService.getInstance().getMyFans(user.getId(), null).subscribe(r -> {
            // Only the first feed is kept. An empty or missing list clears newestFan, which hides
            // the fan row unless the account manager holds fans.
            newestFan = r.getFeeds() == null || r.getFeeds().isEmpty() ? null : r.getFeeds().get(0);
            show(service.getConversations());
        }, e -> { });
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (loading != null) {
            loading.dispose();
        }
        if (fansLoading != null) {
            fansLoading.dispose();
        }
        super.onStop();
    }

    private void show(List<InboxConversation> conversations) {
        List<InboxItem> items = new ArrayList<>();
        RandomRewardStatus reward = UserAccountManager.getInstance().getRandomRewardStatus();
        // The reward row shows only while the reward is unclaimed and unexpired, and it always
        // comes first.
        if (reward != null && !reward.isClaimed() && !reward.isExpired()) {
            items.add(new InboxItem.RandomRewardItem(reward));
        }
        List<FeedUser> fans = UserAccountManager.getInstance().getMyFanFeeds();
        // The account manager's fans take precedence, and newestFan is only the fallback. At most
        // one fan row shows, for the first fan.
        if (fans != null && !fans.isEmpty()) {
            items.add(new InboxItem.MyFanItem(fans.get(0)));
        } else if (newestFan != null) {
            items.add(new InboxItem.MyFanItem(newestFan));
        }
        // Conversations keep the order in which the service returns them.
        for (InboxConversation conversation : conversations) {
            items.add(new InboxItem.ConversationItem(conversation));
        }
        // A list at its top stays there: a row inserted or moved to position 0 is not left above the view.
        adapter.submitList(items, () -> {
            if (((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                list.scrollToPosition(0);
            }
        });
        // The empty view counts every row, so a reward or fan row alone is enough to hide it.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCreated(InboxMessageCreatedEvent event) {
        // Each bus event rebuilds the list from the service's cached conversations without
        // reloading from the server.
        show(service.getConversations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdated(InboxMessageUpdatedEvent event) {
        show(service.getConversations());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(InboxUnreadMessagesCountChangedEvent event) {
        show(service.getConversations());
    }

    @Override
    public void onItemClick(View view, int position, InboxItem item) {
        // Chats open only from a BaseTwineActivity, because the launcher requires one.
        if (item instanceof InboxItem.ConversationItem && getActivity() instanceof BaseTwineActivity) {
            InboxConversationActivity.openConversation((BaseTwineActivity) getActivity(),
                    ((InboxItem.ConversationItem) item).getData().getId());
        } else if (item instanceof InboxItem.MyFanItem) {
            startActivity(MyFansActivity.newIntent(requireContext(), "inbox"));
        } else if (item instanceof InboxItem.RandomRewardItem) {
            // The offer is the row itself; a tap marks it read.
            ((InboxItem.RandomRewardItem) item).getData().setRead(true);
            // Only this row is redrawn to show its read state. The reward stays in the list.
            adapter.notifyItemChanged(position);
        }
    }

    /** The reward row's menu (after a swipe) has nothing more to offer than the row itself. */
    @Override
    public void onMenuClick(View view, int position, InboxItem item) {
    }
}
