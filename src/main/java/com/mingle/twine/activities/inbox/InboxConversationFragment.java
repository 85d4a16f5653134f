/*
 * Runs one chat. On view creation it resolves the conversation from the arguments (cache first,
 * otherwise the inbox service on an io thread), builds the message adapter, and merges the
 * server's messages with the local ones. Every send adds a draft to the conversation's own message
 * list, redraws, then swaps in the server's copy or marks the draft failed. Background work goes
 * through io, whose subscriptions share one CompositeDisposable cleared with the view. Delayed
 * work shares one main-thread Handler. Bus events for this conversation trigger a redraw between
 * onStart and onStop.
 */
package com.mingle.twine.activities.inbox;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageUpdatedEvent;
import com.mingle.inbox.services.InboxService;
import com.mingle.sticker.models.GiphyData;
import com.mingle.twine.FragmentInboxConversationBinding;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dialog.MediaMessageDialog;
import app.inbox.InboxMessageAdapter;
import app.media.AudioPlayer;
import app.sticker.giphy.GiphyAdapter;
import app.user.holder.ChatListener;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import session.SessionManager;
import syrevan.SyreVanBar;
import util.FileNames;
import util.StorageDirs;

/**
 * The chat: finds or starts the conversation, lists its messages (InboxMessageAdapter), sends
 * text, photos, videos, voice (SyreVanBar), stickers and GIFs (optionally as flash messages), opens
 * flash messages, reports received messages and resends failed ones. New messages arrive through
 * the inbox service's events.
 */
public class InboxConversationFragment extends Fragment implements InboxMessageAdapter.OnMessageSelectionListener,
        InboxMessageAdapter.OnMessageActionListener, InboxMessageAdapter.OnMessageClickListener, ChatListener,
        SyreVanBar.RecordingCallback {
    /**
     * Passed to setFlash for each flash draft. refresh multiplies the message's time to live by
     * 1000 to time its expiry.
     */
    private static final int FLASH_TIME_TO_LIVE = 10;
    /**
     * The longest voice recording, in seconds, that the input bar is created with.
     */
    private static final int MAX_AUDIO_SECONDS = 60;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both Runnables are held as fields so the same instances can be removed from the handler
     * before they are posted again.
     */
    private final Runnable refreshRunnable = this::refresh;
    private final Runnable gifSearch = this::searchGifs;
    private InboxService service;
    private InboxConversation conversation;
    private InboxMessageAdapter adapter;
    private AudioPlayer audioPlayer;
    private User currentUser;
    private InboxUser me;
    private RecyclerView messageList;
    private EditText input;
    private EditText gifSearchInput;
    private ImageView flashToggle;
    private ImageView avatar;
    private TextView title;
    private View picker;
    private SyreVanBar inputBar;
    private GiphyAdapter stickerAdapter;
    private GiphyAdapter gifAdapter;
    private ActivityResultLauncher<Intent> mediaPicker;
    /**
     * Set only by the leave dialog. onDestroyView reads it to leave the conversation after the
     * screen has finished.
     */
    private boolean leaving;

    public InboxConversation getConversation() {
        return conversation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result launchers must be registered during creation. The callback sends only when the
        // picker returned OK together with a content Uri.
        mediaPicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
                sendMedia(result.getData().getData());
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        FragmentInboxConversationBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_inbox_conversation, container, false);
        View root = binding.getRoot();
        service = TwineApplication.getInstance().getInboxService();
        currentUser = SessionManager.getInstance().getCurrentUser();
        audioPlayer = new AudioPlayer();
        messageList = root.findViewById(R.id.chat_messages);
        input = root.findViewById(R.id.chat_input);
        gifSearchInput = root.findViewById(R.id.chat_gif_search);
        flashToggle = root.findViewById(R.id.chat_flash);
        avatar = root.findViewById(R.id.chat_avatar);
        title = root.findViewById(R.id.chat_title);
        picker = root.findViewById(R.id.chat_picker);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short chat next to the input area and puts new rows at the
        // bottom.
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        // Shows the name and avatar passed by the caller until onConversation replaces them with
        // the other user's.
        showRecipient(requireArguments().getString(InboxConversationActivity.EXTRA_NAME),
                requireArguments().getString(InboxConversationActivity.EXTRA_AVATAR_URL));
        root.findViewById(R.id.chat_back).setOnClickListener(v -> requireActivity().finish());
        root.findViewById(R.id.chat_leave).setOnClickListener(v -> confirmLeave());
        root.findViewById(R.id.chat_send).setOnClickListener(v -> sendText());
        root.findViewById(R.id.chat_attach).setOnClickListener(v -> pickMedia());
        // Flash mode is nothing more than the toggle's selected state. asFlashIfChosen reads it
        // and resets it on the next send.
        flashToggle.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        stickerAdapter = pickerList(root.findViewById(R.id.chat_stickers), "sticker");
        gifAdapter = pickerList(root.findViewById(R.id.chat_gifs), "giphy");
        gifSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This debounces the search. Each keystroke cancels the pending search and
                // reschedules it, so a search runs only after 400 ms without typing.
                handler.removeCallbacks(gifSearch);
                handler.postDelayed(gifSearch, 400);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);
        // After recreation the child manager already holds the bar, so a new one is created only
        // on first run. commitNow makes it available for setCallback at once.
        inputBar = (SyreVanBar) getChildFragmentManager().findFragmentById(R.id.chat_input_bar);
        if (inputBar == null) {
            inputBar = SyreVanBar.newInstance(MAX_AUDIO_SECONDS);
            getChildFragmentManager().beginTransaction().replace(R.id.chat_input_bar, inputBar).commitNow();
        }
        inputBar.setCallback(this);
        // Without a signed-in user there is no sender to build, so the screen closes before any
        // lookup.
        if (currentUser == null) {
            requireActivity().finish();
            return;
        }
        // me is the sender of every draft built here. isReceived compares senders against the same
        // inbox user id.
        me = new InboxUser(currentUser.getInboxUserId(), currentUser.getId(), currentUser.getName(), currentUser.getPrimaryMediaUrl());
        resolveConversation();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (leaving) {
            // Left once the chat has gone, so the result shows on the screen below.
            service.leaveConversation(conversation.getId());
        }
        // Clearing disposes pending io calls so their callbacks don't touch the destroyed views.
        // The handler drops pending refreshes and GIF searches for the same reason.
        disposables.clear();
        handler.removeCallbacksAndMessages(null);
        audioPlayer.release();
        super.onDestroyView();
    }

    // ─── Conversation ───────────────────────────────────────────────────

    /** By id, else the cached chat with the user, else the chat server finds or starts it. */
    private void resolveConversation() {
        Bundle args = requireArguments();
        int conversationId = args.getInt(InboxConversationActivity.EXTRA_CONVERSATION_ID);
        int userId = args.getInt(InboxConversationActivity.EXTRA_USER_ID);
        int inboxUserId = args.getInt(InboxConversationActivity.EXTRA_INBOX_USER_ID);
        // Zero means absent. openConversation passes only a conversation id, so the cache is read
        // by that id. The Meet form passes inbox user id 0, so no cache lookup happens and the
        // server is asked with the app user id.
        InboxConversation cached = conversationId > 0 ? service.getConversation(conversationId)
                : inboxUserId > 0 ? service.getConversationByUserId(inboxUserId) : null;
        if (cached != null) {
            onConversation(cached);
            return;
        }
        io(() -> conversationId > 0 ? service.findConversation(conversationId) : service.openConversation(userId, inboxUserId),
                this::onConversation, e -> {
                    showError(e);
                    requireActivity().finish();
                });
    }

    private void onConversation(InboxConversation found) {
        conversation = found;
        InboxUser other = service.getOtherUser(found);
        if (other != null) {
            showRecipient(other.getDisplayName(), other.getAvatarUrl());
        }
        // The adapter is created here rather than in onCreateView because it needs the resolved
        // conversation. This method runs on both the cached and the server path.
        adapter = new InboxMessageAdapter(audioPlayer, requireActivity(), currentUser, found, this, this, this, this);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Each insertion, whether a draft or an incoming message, scrolls to the last row.
                messageList.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
        messageList.setAdapter(adapter);
        // Shows the messages already held at once. The fetch below then merges the server's list,
        // redraws, and marks the conversation read.
        refresh();
        io(() -> service.fetchMessages(found.getId()), list -> {
            merge(list);
            refresh();
            markRead();
        }, this::showError);
    }

    /** Takes the server's list, keeping known instances (their local state) and unsent drafts. */
    private void merge(List<InboxMessage> fresh) {
        ArrayList<InboxMessage> messages = conversation.getMessages();
        List<InboxMessage> merged = new ArrayList<>();
        for (InboxMessage m : fresh) {
            InboxMessage known = InboxService.find(messages, m.getId());
            if (known != null) {
                // A message already held is updated in place and kept as the same object, so rows
                // and pending sends that reference it stay valid.
                known.update(m);
            }
            merged.add(known != null ? known : m);
        }
        for (InboxMessage m : messages) {
            // Negative ids mark drafts the server has not accepted yet, and they go after the
            // server's messages. For example, server [5, 7] and local [5, -1] give [5 (updated),
            // 7, -1]. A local message with a positive id that is missing from the server's list is
            // dropped.
            if (m.getId() < 0) {
                merged.add(m);
            }
        }
        // The list is cleared and refilled rather than replaced, because send's callbacks hold a
        // reference to this same list object.
        messages.clear();
        messages.addAll(merged);
    }

    /** Shows the messages again; rows of opened flash messages are refreshed when they expire. */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.refreshMessages();
        handler.removeCallbacks(refreshRunnable);
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        for (InboxMessage m : conversation.getMessages()) {
            // Only opened flash messages without a flash duration are timed. Each expires at its
            // open time plus its time to live in milliseconds.
            if (m.getFlashId() > 0 && m.getOpenedAt() > 0 && m.getFlashDuration() == 0) {
                // For example, opened at 100000 ms with a 10 s time to live and now at 104000 ms
                // gives 6000, so the refresh is posted 6100 ms later.
                next = Math.min(next, m.getOpenedAt() + m.getTimeToLive() * 1000L - now);
            }
        }
        if (next != Long.MAX_VALUE) {
            // An entry that has already expired clamps to 0. The extra 100 ms lands the refresh
            // just after expiry. Removing the runnable first keeps a single timer, set for the
            // soonest expiry.
            handler.postDelayed(refreshRunnable, Math.max(next, 0) + 100);
        }
    }

    private void markRead() {
        int id = conversation.getId();
        io(() -> {
            service.markRead(id);
            // Single.fromCallable cannot emit null, so a placeholder true is returned. Both
            // outcomes of marking read are ignored.
            return true;
        }, ok -> { }, e -> { });
    }

    private void showRecipient(String name, String avatarUrl) {
        title.setText(name);
        Glide.with(this).load(avatarUrl).placeholder(R.drawable.tw_small_image_holder).dontAnimate().into(avatar);
    }

    private void confirmLeave() {
        // Leaving needs the conversation's id, so this option does nothing until the conversation
        // resolves. That also ensures onDestroyView has a conversation whenever leaving is set.
        if (conversation == null) {
            return;
        }
        new AlertDialog.Builder(requireContext()).setMessage(R.string.chat_leave_confirm)
                .setPositiveButton(R.string.chat_leave, (d, w) -> {
                    leaving = true;
                    requireActivity().finish();
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCreated(InboxMessageCreatedEvent event) {
        // Events for other conversations are ignored. This handler adds no message itself; it only
        // redraws from the conversation's list and marks it read.
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            refresh();
            markRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdated(InboxMessageUpdatedEvent event) {
        if (conversation != null && event.getConversationId() == conversation.getId()) {
            refresh();
        }
    }

    // ─── Sending ────────────────────────────────────────────────────────

    private void sendText() {
        String text = input.getText().toString().trim();
        // Input that is empty or only whitespace is ignored, and the field keeps its text.
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        send(asFlashIfChosen(InboxMessage.draft(me, "text", text)));
    }

    private InboxMessage asFlashIfChosen(InboxMessage draft) {
        // The toggle applies to one message only and is cleared once used.
        if (flashToggle.isSelected()) {
            draft.setFlash(FLASH_TIME_TO_LIVE);
            flashToggle.setSelected(false);
        }
        return draft;
    }

    /** Shows the draft at once, then replaces it by the server's message, or marks it failed. */
    private void send(InboxMessage draft) {
        // A send made before the conversation resolves is dropped.
        if (conversation == null) {
            return;
        }
        draft.setStatus(InboxMessage.STATUS_SENDING);
        ArrayList<InboxMessage> messages = conversation.getMessages();
        // A resend passes a draft that is already in the list. It is not added twice; only its
        // status returns to sending.
        if (!messages.contains(draft)) {
            messages.add(draft);
        }
        refresh();
        io(() -> service.sendMessage(conversation.getId(), draft), sent -> {
            // The index is taken before the draft can be removed below.
            int index = messages.indexOf(draft);
            // If a message with the server's id is already in the list, the draft is only removed.
            // Otherwise the server's message takes the draft's slot, or is appended if the draft
            // is gone.
            if (InboxService.find(messages, sent.getId()) != null) {
                messages.remove(draft);
            } else if (index >= 0) {
                messages.set(index, sent);
            } else {
                messages.add(sent);
            }
            conversation.setLastMessage(sent, sent.getCreatedTime());
            refresh();
        }, e -> {
            // The failed draft stays in the list, and onResend later sends this same object again.
            draft.setStatus(InboxMessage.STATUS_FAILED);
            refresh();
            Toast.makeText(getContext(), R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
        });
    }

    private void pickMedia() {
        // The type allows any file, and the MIME list narrows the picker to images and videos.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        mediaPicker.launch(intent);
    }

    /** Copies a picked photo or video into the app's folder, then sends it. */
    private void sendMedia(Uri uri) {
        String type = requireContext().getContentResolver().getType(uri);
        // A null MIME type counts as a photo.
        boolean video = type != null && type.startsWith("video");
        // The destination name is chosen on the main thread, and the copy runs on an io thread.
        File file = new File(StorageDirs.getDirectory(requireContext()), FileNames.newName() + (video ? ".mp4" : ".jpg"));
        io(() -> {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes. Both streams close when
                // the try block ends.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        }, path -> {
            // Both a local path and a Media built from it are set, so the bubble and showContent
            // can use the file before any server URL exists.
            InboxMessage draft = InboxMessage.draft(me, video ? "video" : "photo", null);
            if (video) {
                draft.setVideoPath(path);
                draft.setVideo(new InboxMessage.Media(path));
            } else {
                draft.setImagePath(path);
                draft.setPhoto(new InboxMessage.Media(path));
            }
            send(asFlashIfChosen(draft));
        }, this::showError);
    }

    @Override
    public void onRecordingFinished(String audioPath, int time, boolean sendWithShortcut) {
        InboxMessage draft = InboxMessage.draft(me, "audio", null);
        draft.setAudioPath(audioPath);
        draft.setAudio(new InboxMessage.Media(audioPath));
        // Recordings ignore the flash toggle. Only the bar's shortcut flag makes them flash.
        if (sendWithShortcut) {
            draft.setFlash(FLASH_TIME_TO_LIVE);
        }
        send(draft);
    }

    // ─── Stickers and GIFs ──────────────────────────────────────────────

    @Override
    public void onStickerClick(View view) {
        // The same button opens and closes the picker, and the bar's sticker state mirrors it.
        boolean open = picker.getVisibility() != View.VISIBLE;
        picker.setVisibility(open ? View.VISIBLE : View.GONE);
        inputBar.setStickerSelected(open);
        // Only the first opening loads content. An empty sticker list triggers a sticker fetch and
        // a GIF search with the current query.
        if (open && stickerAdapter.getItemCount() == 0) {
            io(service::fetchStickers, stickerAdapter::submitList, this::showError);
            searchGifs();
        }
    }

    private GiphyAdapter pickerList(RecyclerView list, String contentType) {
        GiphyAdapter giphyAdapter = new GiphyAdapter(new ViewPreloadSizeProvider<>(), Glide.with(this).asDrawable(), item -> {
            // A missing image object gives a null URL instead of an exception.
            String url = item.getImages() != null && item.getImages().getImage() != null ? item.getImages().getImage().getUrl() : null;
            InboxMessage draft = InboxMessage.draft(me, contentType, null);
            // Only stickers carry an id. GIFs are sent with their URL alone.
            draft.setSticker("sticker".equals(contentType) ? item.getId() : null, url);
            send(asFlashIfChosen(draft));
            return 0;
        });
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(giphyAdapter);
        return giphyAdapter;
    }

    private void searchGifs() {
        String query = gifSearchInput.getText().toString();
        io(() -> service.searchGifs(query), gifAdapter::submitList, this::showError);
    }

    // ─── Row callbacks ──────────────────────────────────────────────────

    private boolean isReceived(InboxMessage m) {
        // A message without a sender counts as the user's own. The sender's id is compared with
        // the inbox user id, not the app user id.
        return m.getSender() != null && m.getSender().getId() != currentUser.getInboxUserId();
    }

    /** A bubble tap shows the message full screen, except a received photo or video still blurred. */
    @Override
    public void onMessageClick(InboxMessage message) {
        if (isReceived(message) && message.isBlurEnabled() && (message.getPhoto() != null || message.getVideo() != null)) {
            return;
        }
        showContent(message);
    }

    /** A flash bubble tap: a received flash opens once (its time to live starts), an own one shows. */
    @Override
    public void onMessageClick(View view, int position, boolean received) {
        InboxMessage m = adapter.getMessageAt(position);
        if (m == null) {
            return;
        }
        // An own flash always shows. A received one opens only while its open time is 0, so later
        // taps do nothing.
        if (!received) {
            showContent(m);
        } else if (m.getOpenedAt() == 0) {
            // The server records the open. The returned state is merged into the row's object, and
            // refresh then schedules the expiry redraw.
            io(() -> service.openFlash(m.getId()), opened -> {
                m.update(opened);
                showContent(m);
                refresh();
            }, this::showError);
        }
    }

    @Override
    public void onFlagClicked(int position) {
        InboxMessage m = adapter.getMessageAt(position);
        // Messages that are already reported are not reported again.
        if (m == null || m.isFlagged()) {
            return;
        }
        io(() -> service.flagMessage(m.getId()), flagged -> {
            m.update(flagged);
            refresh();
            Toast.makeText(getContext(), R.string.chat_reported, Toast.LENGTH_SHORT).show();
        }, this::showError);
    }

    @Override
    public void onResend(InboxMessage message) {
        // The same object is sent again. send finds it in the list and does not add a copy.
        send(message);
    }

    private void showContent(InboxMessage m) {
        MediaMessageDialog dialog;
        // Local paths are preferred over URLs, so media just sent plays from its file. The order
        // photo, video, audio, sticker, text picks the first kind present. A message with none of
        // them shows nothing.
        if (m.getPhoto() != null) {
            dialog = MediaMessageDialog.newPhotoInstance(m.getImagePath() != null ? m.getImagePath() : m.getImageUrl());
        } else if (m.getVideo() != null) {
            String url = m.getVideoPath() != null ? m.getVideoPath() : m.getVideo().getUrl();
            // With a local file, the video path also serves as the thumbnail source.
            String thumbnail = m.getVideoPath() != null ? m.getVideoPath() : m.getVideo().getThumbnailUrl();
            dialog = MediaMessageDialog.newVideoInstance(conversation.getId(), m.getId(), thumbnail, url);
        } else if (m.getAudio() != null) {
            dialog = MediaMessageDialog.newAudioInstance(m.getAudioPath() != null ? m.getAudioPath() : m.getAudio().getUrl(), 0);
        } else if (!TextUtils.isEmpty(m.getStickerUrl())) {
            dialog = MediaMessageDialog.newPhotoInstance(m.getStickerUrl());
        } else if (!TextUtils.isEmpty(m.getText())) {
            dialog = MediaMessageDialog.newTextInstance(m.getText());
        } else {
            return;
        }
        dialog.show(getChildFragmentManager(), "media_message");
    }

    @Override
    public void onMessageTapped(View view, int position) {
    }

    @Override
    public void onMessageSelected(int position) {
    }

    @Override
    public void onSelectionChanged(int selectionCount) {
    }

    @Override
    public void onMessageAction(View view, int position, boolean action, boolean longPress) {
    }

    @Override
    public void onMessageLongPress(View view, int position, boolean action) {
    }

    // ─── Helpers ────────────────────────────────────────────────────────

    private <T> void io(Callable<T> call, Consumer<T> done, Consumer<Throwable> failed) {
        // Runs call on an io thread and both callbacks on the main thread. Each subscription joins
        // disposables, so onDestroyView cancels it. A null result from call arrives as an error,
        // because a Single cannot carry null.
        disposables.add(Single.fromCallable(call).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(done, failed));
    }

    private void showError(Throwable e) {
        // A failure that arrives once the fragment has no context is dropped instead of shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
