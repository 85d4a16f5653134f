/*
 * Sends every chat-server call through one OkHttp client with the session token in the
 * X-Auth-Token header, and parses the JSON with one Gson instance. The conversation cache is a
 * concurrent map keyed by conversation id. Most merges from server results are posted to the main
 * thread. The poll loop is a chain: scheduleSync waits on the main thread, sync runs on the single
 * background thread, and sync posts applyUpdates and then the next scheduleSync. When the session
 * token differs from the one last registered, sync first calls createUser. That sets inboxUserId,
 * resets seq and reloads the cache. Only then does it ask for updates after seq.
 */
package com.mingle.inbox.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxMessage;
import com.mingle.inbox.model.InboxUser;
import com.mingle.inbox.model.eventbus.InboxNullEvent;
import com.mingle.inbox.model.eventbus.InboxUnreadMessagesCountChangedEvent;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.eventbus.net.InboxDeleteConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxLeaveConversationEvent;
import com.mingle.inbox.model.eventbus.net.InboxUnblockUserEvent;
import com.mingle.inbox.model.eventbus.net.NewConversationEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageCreatedEvent;
import com.mingle.inbox.model.eventbus.pusher.InboxMessageUpdatedEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.sticker.models.GiphyData;
import com.mingle.twine.AppConfig;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.models.response.VerificationResult;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import repository.FeedRepository;
import session.SessionManager;

/**
 * Client of the chat server (same base URL as the app API, paths under "inbox/"). Keeps the
 * session user's conversations in memory, polls the server every 2 s for new and changed messages
 * and reports results as EventBus events posted on the main thread. Methods named load/open/send/
 * fetch/flag/search block (call them off the main thread); the others are local or run in the
 * background.
 */
public class InboxService {
    /**
     * The delay starts only after the previous poll has finished, so polls never overlap and the
     * real period is 2 s plus the time the call takes.
     */
    private static final long SYNC_INTERVAL_MS = 2000;
    /**
     * After a failed createUser, sync skips whole ticks, updates included, until this much time
     * has passed.
     */
    private static final long CREATE_RETRY_MS = 60000;
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;
    /**
     * Shared by all instances; a call can block for up to 30 s of read time, and it holds up the
     * poll or task that made it.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * A single thread, so the background work of sync, leave, updateUserCredits, registerInboxUser
     * and push runs one task at a time, in the order it was queued. The thread is a daemon, so it
     * does not keep the process alive.
     */
    private static final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "inbox-service");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Posting to this handler puts merges and EventBus posts in order on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Concurrent because blocking callers and the background thread read it while the main thread
     * writes it.
     */
    private final Map<Integer, InboxConversation> conversations = new ConcurrentHashMap<>();
    /**
     * The token for which createUser last succeeded; a different token from token() makes the next
     * sync create the inbox user again.
     */
    private volatile String sessionToken;
    /**
     * Stays 0 until createUser or registerInboxUser sets it; getOtherUser and applyUpdates compare
     * against it.
     */
    private volatile int inboxUserId;
    /**
     * Starts at 0, so the first createUser is never held back by the 60 s wait.
     */
    private volatile long createFailedAt;
    /**
     * -1 asks the server for updates from the start; createUser resets it, and applyUpdates stores
     * the server's value.
     */
    private volatile long seq = -1;

    public InboxService(Context appContext) {
        context = appContext;
        // Posted rather than called, so the first poll starts about 2 s after construction.
        main.post(this::scheduleSync);
    }

    // ─── Members the app calls ──────────────────────────────────────────

    public InboxConversation getConversation(int conversationId) {
        // Reads the cache only and never calls the server; returns null for an id that is not
        // cached.
        return conversations.get(conversationId);
    }

    /** The cached conversation, else the server's copy with its messages. */
    public InboxConversation findConversation(int conversationId) throws IOException {
        InboxConversation conversation = conversations.get(conversationId);
        if (conversation != null) {
            return conversation;
        }
        // Blocks on a GET and caches the result under the id in the response.
        conversation = GSON.fromJson(call("GET", "inbox/conversations/" + conversationId, null), InboxConversation.class);
        conversations.put(conversation.getId(), conversation);
        return conversation;
    }

    /** The cached conversation with the user of this inbox id, or null. */
    public InboxConversation findConversationByUserId(int inboxUserId) {
        // Scans linearly; if several conversations share that user, the one returned depends on
        // the map's unspecified iteration order.
        for (InboxConversation conversation : conversations.values()) {
            InboxUser other = getOtherUser(conversation);
            if (other != null && other.getId() == inboxUserId) {
                return conversation;
            }
        }
        return null;
    }

    public InboxConversation getConversationByUserId(int inboxUserId) {
        return findConversationByUserId(inboxUserId);
    }

    /** The other participant of a conversation. */
    public InboxUser getOtherUser(InboxConversation conversation) {
        if (conversation == null) {
            return null;
        }
        // The recipient field wins; otherwise the first user whose id differs from inboxUserId.
        // While inboxUserId is still 0, any user with a nonzero id qualifies.
        if (conversation.getRecipient() != null) {
            return conversation.getRecipient();
        }
        if (conversation.getUsers() != null) {
            for (InboxUser user : conversation.getUsers()) {
                if (user != null && user.getId() != inboxUserId) {
                    return user;
                }
            }
        }
        return null;
    }

    public InboxUser getInboxUser(InboxConversation conversation) {
        return getOtherUser(conversation);
    }

    /**
     * Counts only cached conversations, so conversations the server has not sent yet add nothing.
     */
    public int getUnreadMessagesCount() {
        int count = 0;
        for (InboxConversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    public void removeConversation(int conversationId) {
        // The event is posted only when a conversation was actually removed; an unknown id changes
        // nothing.
        if (conversations.remove(conversationId) != null) {
            post(new InboxUnreadMessagesCountChangedEvent());
        }
    }

    /** Forgets the conversation of this id, or with the user of this (app) id when the id is 0. */
    public void removeConversationLocally(int userId, int conversationId) {
        // Iterates over a snapshot because removeConversation changes the map. Example: (userId
        // 42, conversationId 0) removes every cached conversation whose other user has app id 42,
        // while (42, 7) removes only conversation 7.
        for (InboxConversation conversation : new ArrayList<>(conversations.values())) {
            InboxUser other = getOtherUser(conversation);
            if (conversation.getId() == conversationId
                    || (conversationId == 0 && other != null && other.getUserId() == userId)) {
                removeConversation(conversation.getId());
            }
        }
    }

    /** Deletes the conversation on the server before a block; the result is an InboxLeaveConversationEvent. */
    public void deleteConversation(int userId, int conversationId) {
        // block=true makes the leave event carry the other user's app id; see leave.
        leave(conversationId, userId, true);
    }

    /** Leaves a conversation (a plain leave); the result is an InboxLeaveConversationEvent. */
    public void leaveConversation(int conversationId) {
        leave(conversationId, 0, false);
    }

    /** After an unblock: the chat server shows the conversation again; posts InboxUnblockUserEvent. */
    public void updateUserCredits(int userId, int conversationId) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("conversation_id", conversationId);
        // Failures here post an InboxNullEvent with the error message, not an unblock event.
        background.execute(() -> {
            try {
                call("POST", "inbox/credits", body);
                post(new InboxUnblockUserEvent(userId));
            } catch (IOException e) {
                post(new InboxNullEvent(e.getMessage()));
            }
        });
    }

    /** Records the device and locale of the inbox user (after InboxCreateUserEvent). */
    public void registerInboxUser(int inboxUserId, String deviceId, String authToken, Locale locale) {
        // Set at once on the calling thread, before the server answers, so getOtherUser uses the
        // new id immediately. This replaces the value createUser stored.
        this.inboxUserId = inboxUserId;
        Map<String, Object> body = new HashMap<>();
        body.put("inbox_user_id", inboxUserId);
        body.put("device_id", deviceId);
        body.put("locale", locale == null ? null : locale.toString());
        background.execute(() -> {
            try {
                // A non-empty authToken wins over the session token. If both are empty, call posts
                // InboxNullEvent("No session for inbox/users/register") and throws, and the catch
                // below posts a second InboxNullEvent("No session").
                call("POST", "inbox/users/register", body, TextUtils.isEmpty(authToken) ? token() : authToken);
            } catch (IOException e) {
                post(new InboxNullEvent(e.getMessage()));
            }
        });
    }

    // ─── Members of the chat screens (blocking) ─────────────────────────

    /** The session user's conversations, newest first; also refreshes the cache. */
    public List<InboxConversation> loadConversations() throws IOException {
        List<InboxConversation> list = GSON.fromJson(call("GET", "inbox/conversations", null),
                new TypeToken<List<InboxConversation>>() { }.getType());
        // The merge runs later on the main thread. cache() keeps the message lists of
        // conversations already cached, and retainAll drops cached conversations the server no
        // longer lists.
        main.post(() -> {
            List<Integer> ids = new ArrayList<>();
            for (InboxConversation fresh : list) {
                ids.add(fresh.getId());
                cache(fresh);
            }
            conversations.keySet().retainAll(ids);
            post(new InboxUnreadMessagesCountChangedEvent());
        });
        // The returned list holds the freshly parsed objects, not the cached instances, sorted in
        // place with the newest update first.
        return sorted(list);
    }

    /** The cached conversations, newest first. */
    public List<InboxConversation> getConversations() {
        return sorted(new ArrayList<>(conversations.values()));
    }

    /** Finds or starts the conversation with a user (by inbox id, else by app user id). */
    public InboxConversation openConversation(int userId, int otherInboxUserId) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", userId);
        body.put("inbox_user_id", otherInboxUserId);
        try {
            // The response must be a JSON object; a true "created" flag means the server has just
            // started this conversation.
            JsonObject json = call("POST", "inbox/conversations", body).getAsJsonObject();
            InboxConversation conversation = GSON.fromJson(json, InboxConversation.class);
            cache(conversation);
            if (json.has("created") && json.get("created").getAsBoolean()) {
                post(new NewConversationEvent("success", conversation.getId(), null));
            }
            // Returns the cached instance, so a conversation that was already open keeps its
            // message list.
            return conversations.get(conversation.getId());
        } catch (IOException e) {
            // The failure is reported both as an event and as the rethrown exception.
            post(new NewConversationEvent("failed", null, e));
            throw e;
        }
    }

    public List<InboxMessage> fetchMessages(int conversationId) throws IOException {
        // The result is neither cached nor merged into the conversation's message list.
        return GSON.fromJson(call("GET", "inbox/conversations/" + conversationId + "/messages", null),
                new TypeToken<List<InboxMessage>>() { }.getType());
    }

    /** Uploads the draft's local files, then sends it; returns the server's message. */
    public InboxMessage sendMessage(int conversationId, InboxMessage draft) throws IOException {
        // HashMap accepts null values, and Gson leaves null entries out of the JSON by default, so
        // absent fields are not sent at all.
        Map<String, Object> body = new HashMap<>();
        body.put("content_type", draft.getContentType());
        body.put("text", draft.getText());
        body.put("sticker_id", draft.getStickerId());
        body.put("sticker_url", draft.getStickerUrl());
        // A local path wins over an existing URL: the file is uploaded first (blocking) and the
        // returned URL is sent. Uploads run in the order photo, video, audio; if one fails, the
        // exception ends the call and no message is sent.
        body.put("photo_url", draft.getImagePath() != null ? upload(draft.getImagePath()) : draft.getImageUrl());
        body.put("video_url", draft.getVideoPath() != null ? upload(draft.getVideoPath())
                : draft.getVideo() != null ? draft.getVideo().getUrl() : null);
        body.put("audio_url", draft.getAudioPath() != null ? upload(draft.getAudioPath())
                : draft.getAudio() != null ? draft.getAudio().getUrl() : null);
        // Only drafts marked by setFlash (flashId 1) send a time to live.
        if (draft.getFlashId() > 0) {
            body.put("time_to_live", draft.getTimeToLive());
        }
        // Returns a new object from the server's answer; the draft itself is left unchanged.
        return GSON.fromJson(call("POST", "inbox/conversations/" + conversationId + "/messages", body), InboxMessage.class);
    }

    public void markRead(int conversationId) throws IOException {
        call("POST", "inbox/conversations/" + conversationId + "/read", null);
        // The count is cleared only after the server call succeeds, and the event is posted only
        // when the count was above zero.
        main.post(() -> {
            InboxConversation conversation = conversations.get(conversationId);
            if (conversation != null && conversation.getUnreadCount() > 0) {
                conversation.setUnreadCount(0);
                post(new InboxUnreadMessagesCountChangedEvent());
            }
        });
    }

    /** Opens a received flash message: the server starts its time to live. */
    public InboxMessage openFlash(long messageId) throws IOException {
        // The returned message can be merged into the shown one with InboxMessage.update.
        return GSON.fromJson(call("POST", "inbox/messages/" + messageId + "/open", null), InboxMessage.class);
    }

    /** Reports a received message. */
    public InboxMessage flagMessage(long messageId) throws IOException {
        return GSON.fromJson(call("POST", "inbox/messages/" + messageId + "/flag", null), InboxMessage.class);
    }

    public List<GiphyData> searchGifs(String query) throws IOException {
        // A null query becomes an empty q; otherwise Uri.encode percent-encodes characters such as
        // '&' so they cannot split the query string.
        String q = query == null ? "" : android.net.Uri.encode(query);
        return GSON.fromJson(call("GET", "inbox/gifs?q=" + q, null), new TypeToken<List<GiphyData>>() { }.getType());
    }

    public List<GiphyData> fetchStickers() throws IOException {
        return GSON.fromJson(call("GET", "inbox/stickers", null), new TypeToken<List<GiphyData>>() { }.getType());
    }

    // ─── Sync ───────────────────────────────────────────────────────────

    private void scheduleSync() {
        // Waits on the main thread, then hands the poll to the background thread so the network
        // call never runs on the main thread.
        main.postDelayed(() -> background.execute(this::sync), SYNC_INTERVAL_MS);
    }

    /** One poll (background): create the inbox user for a new session once its user is loaded, then fetch the updates. */
    private void sync() {
        try {
            String token = token();
            // With no token or no loaded user, this tick does nothing; the finally block still
            // schedules the next one.
            if (TextUtils.isEmpty(token) || SessionManager.getInstance().getCurrentUser() == null) {
                return;
            }
            if (!token.equals(sessionToken)) {
                // Example: createUser fails at time t. A tick at t+30 s returns here without
                // polling, and the first tick at or after t+60 s tries again.
                if (System.currentTimeMillis() - createFailedAt < CREATE_RETRY_MS) {
                    return;
                }
                // createUser throws on failure; the exception skips the updates fetch for this
                // tick.
                createUser(token);
            }
            JsonObject updates = call("GET", "inbox/updates?after=" + seq, null).getAsJsonObject();
            // Applied on the main thread. The finally block posts scheduleSync after this, so the
            // next poll already sees the new seq.
            main.post(() -> applyUpdates(updates));
        } catch (Exception e) {
            // The server is unreachable or the session ended: the next tick tries again.
        } finally {
            // Runs after every early return or exception, which keeps the loop going.
            main.post(this::scheduleSync);
        }
    }

    private void createUser(String token) throws IOException {
        try {
            // Uses the token checked by sync and not a fresh token() read.
            CreateUserResponse response = GSON.fromJson(call("POST", "inbox/users", null, token), CreateUserResponse.class);
            inboxUserId = response.getUserId();
            // The token is stored only after the server accepted it, and seq goes back to -1 so
            // the new session's first poll fetches everything.
            sessionToken = token;
            seq = -1;
            // This second call reads token() again.
            List<InboxConversation> list = GSON.fromJson(call("GET", "inbox/conversations", null),
                    new TypeToken<List<InboxConversation>>() { }.getType());
            // The same merge as in loadConversations. It already runs on the main thread, so it
            // posts to EventBus directly, with the create event before the unread-count event.
            main.post(() -> {
                List<Integer> ids = new ArrayList<>();
                for (InboxConversation conversation : list) {
                    ids.add(conversation.getId());
                    cache(conversation);
                }
                conversations.keySet().retainAll(ids);
                EventBus.getDefault().post(new InboxCreateUserEvent("success", response, null));
                EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
            });
        } catch (IOException e) {
            // Starts the 60 s wait checked in sync; the rethrow ends this tick.
            createFailedAt = System.currentTimeMillis();
            post(new InboxCreateUserEvent("failed", null, e));
            throw e;
        }
    }

    /**
     * Main thread: merges {seq, conversations[], events[{conversation_id, message, created}], pushes[]}. A new
     * message carrying "match" is the match push: it posts NewMatchedNotificationEvent instead.
     */
    private void applyUpdates(JsonObject updates) {
        // The seq, conversations, events and pushes members are all read without a presence check.
        seq = updates.get("seq").getAsLong();
        // Summaries are merged before events, so an event for a conversation that is new in this
        // batch finds it in the cache.
        for (JsonElement item : updates.getAsJsonArray("conversations")) {
            cache(GSON.fromJson(item, InboxConversation.class));
        }
        for (JsonElement item : updates.getAsJsonArray("events")) {
            JsonObject event = item.getAsJsonObject();
            InboxMessage message = GSON.fromJson(event.get("message"), InboxMessage.class);
            InboxConversation conversation = conversations.get(message.getConversationId());
            // Events for conversations that are not cached are dropped, not added.
            if (conversation == null) {
                continue;
            }
            // Messages are matched by id. A known message takes over only opened time, flash
            // duration, flag and status from the server copy.
            InboxMessage known = find(conversation.getMessages(), message.getId());
            // Incoming means the sender is present and is not the session's inbox user; a message
            // with no sender counts as outgoing.
            boolean incoming = message.getSender() != null && message.getSender().getId() != inboxUserId;
            if (known == null) {
                conversation.getMessages().add(message);
            } else {
                known.update(message);
            }
            // Read from the raw JSON because InboxMessage has no match field; Gson's
            // getAsJsonObject returns null when the member is absent.
            JsonObject match = event.getAsJsonObject("message").getAsJsonObject("match");
            // Only the first sight of a message raises the match notification, so a message
            // delivered again does not repeat it.
            if (known == null && match != null) {
                InboxUser other = getOtherUser(conversation);
                EventBus.getDefault().post(new NewMatchedNotificationEvent(match.get("user_id").getAsInt(),
                        match.get("other_user_id").getAsInt(), match.get("inbox_user_id").getAsInt(),
                        match.get("other_inbox_user_id").getAsInt(), message.getText(),
                        other != null ? other.getDisplayName() : null, 0));
            }
            // Only a new, incoming, non-match message with created true counts as created.
            // Everything else, including own messages, updates and match messages, posts an update
            // event, so a match message also posts InboxMessageUpdatedEvent.
            if (known == null && incoming && match == null && event.get("created").getAsBoolean()) {
                EventBus.getDefault().post(new InboxMessageCreatedEvent(conversation.getId(), message));
            } else {
                EventBus.getDefault().post(new InboxMessageUpdatedEvent(conversation.getId()));
            }
        }
        // The unread total is re-announced only when summaries came in; events alone do not
        // trigger it.
        if (updates.getAsJsonArray("conversations").size() > 0) {
            EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
        }
        // Pushes are handled after all messages have been merged.
        for (JsonElement item : updates.getAsJsonArray("pushes")) {
            push(item.getAsJsonObject());
        }
    }

    /**
     * A push that is no chat message, {type, message, ...}: a system message or a media rejection goes
     * to the screens' broadcast receiver; a new fan's or a hi's server notification is stored first (its
     * handler clears it); a hi brings the user's unread charms count.
     */
    private void push(JsonObject push) {
        String type = push.get("type").getAsString();
        String message = push.get("message").getAsString();
        if ("system_message".equals(type) || "media_rejected".equals(type)) {
            // setPackage keeps the broadcast inside this app. n_type may be missing, in which case
            // Gson returns null for it.
            context.sendBroadcast(new Intent("media_rejected".equals(type) ? "NOTIFY_MEDIA_REJECTED" : "NOTIFY_NEW_SYSTEM_MESSAGE")
                    .setPackage(context.getPackageName()).putExtra("message", message)
                    .putExtra("n_type", GSON.fromJson(push.get("n_type"), String.class)));
        } else if ("photo_verification".equals(type)) {
            // The whole push object is parsed as the verification result.
            EventBus.getDefault().post(new VerificationPhotoEvent(GSON.fromJson(push, VerificationResult.class), message));
        } else {
            // Any other type takes the notification path: "hi" becomes ReceivedHiEvent, and
            // anything else becomes NewFanNotificationEvent.
            User user = SessionManager.getInstance().getCurrentUser();
            if ("hi".equals(type) && user != null) {
                // The session user's charm count is updated and saved before the event, so its
                // handlers read the new value.
                user.setUnreadCharmsCount(push.get("unread_charms_count").getAsInt());
                SessionManager.getInstance().saveUser(user);
                EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
            }
            Notification notification = GSON.fromJson(push.get("notification"), Notification.class);
            // Storing blocks, so it runs on the background thread; the id the store returns goes
            // into the event, posted on the main thread through post.
            background.execute(() -> {
                long id = FeedRepository.saveNotification(notification).blockingGet();
                Notification.NotificationInfo info = notification.getInfo();
                post("hi".equals(type) ? new ReceivedHiEvent(info.getUserId(), info.getName(), message, info.getAvatarUrl(), id)
                        : new NewFanNotificationEvent(message, id));
            });
        }
    }

    // ─── Helpers ────────────────────────────────────────────────────────

    /** Puts a conversation summary in the cache, keeping the live message list of a cached one. */
    private void cache(InboxConversation fresh) {
        InboxConversation known = conversations.get(fresh.getId());
        if (known != null) {
            // The cached instance is updated in place, so views that hold it see the change.
            known.update(fresh);
        } else {
            conversations.put(fresh.getId(), fresh);
        }
    }

    /**
     * Linear scan that returns the first message with this id, or null.
     */
    public static InboxMessage find(List<InboxMessage> messages, long id) {
        for (InboxMessage message : messages) {
            if (message.getId() == id) {
                return message;
            }
        }
        return null;
    }

    private void leave(int conversationId, int userId, boolean block) {
        // Read on the calling thread before the call. If the conversation is not cached, other is
        // null and otherInboxId is 0.
        InboxConversation conversation = conversations.get(conversationId);
        InboxUser other = getOtherUser(conversation);
        int otherInboxId = other != null ? other.getId() : 0;
        // Example: on a block, the other user's app id 55 gives 55; if the other user is unknown
        // or has app id 0, the passed userId is used; a plain leave gives 0.
        int otherUserId = !block ? 0 : other != null && other.getUserId() != 0 ? other.getUserId() : userId;
        background.execute(() -> {
            try {
                // A DELETE with no body (see call).
                call("DELETE", "inbox/conversations/" + conversationId, null);
                main.post(() -> {
                    // Removed only after the server succeeds; a failure leaves the cache as it was
                    // and reports "failed".
                    conversations.remove(conversationId);
                    if (conversation != null) {
                        EventBus.getDefault().post(new InboxDeleteConversationEvent(conversation));
                    }
                    EventBus.getDefault().post(new InboxLeaveConversationEvent("success", userId, otherUserId, otherInboxId, conversationId, null));
                    EventBus.getDefault().post(new InboxUnreadMessagesCountChangedEvent());
                });
            } catch (IOException e) {
                post(new InboxLeaveConversationEvent("failed", userId, otherUserId, otherInboxId, conversationId, e));
            }
        });
    }

    private static List<InboxConversation> sorted(List<InboxConversation> list) {
        // Sorts in place, newest update first; Collections.sort is stable, so equal times keep
        // their order.
        Collections.sort(list, (a, b) -> Long.compare(b.getUpdatedTime(), a.getUpdatedTime()));
        return list;
    }

    private String upload(String path) throws IOException {
        // Sends the raw file bytes as the request body; the JSON answer's url member is the
        // media's server URL.
        Request request = new Request.Builder().url(AppConfig.apiUrl() + "inbox/media")
                .header("X-Auth-Token", token())
                .post(RequestBody.create(MediaType.parse(contentType(path)), new File(path))).build();
        return parse(request).getAsJsonObject().get("url").getAsString();
    }

    private static String contentType(String path) {
        String lower = path.toLowerCase();
        // The check ignores case: "clip.MP4" gives video/mp4, and any other ending, such as
        // ".gif", is sent as image/jpeg.
        return lower.endsWith(".m4a") ? "audio/mp4" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private String token() {
        // Read on every call, so a new login is picked up without restarting the service.
        return Base.getAuthToken(context);
    }

    private JsonElement call(String method, String path, Map<String, Object> body) throws IOException {
        return call(method, path, body, token());
    }

    /** One JSON call; a non-2xx answer throws an IOException with the server's message. */
    private JsonElement call(String method, String path, Map<String, Object> body, String token) throws IOException {
        // Fails before any network use and also posts InboxNullEvent, so listeners hear about it
        // even when the caller swallows the exception.
        if (TextUtils.isEmpty(token)) {
            post(new InboxNullEvent("No session for " + path));
            throw new IOException("No session");
        }
        // GET and DELETE with no body send none. POST always sends JSON, "{}" when body is null,
        // because OkHttp rejects a POST without a body.
        RequestBody requestBody = body == null && !"POST".equals(method) ? null
                : RequestBody.create(JSON, GSON.toJson(body == null ? new HashMap<>() : body));
        return parse(new Request.Builder().url(AppConfig.apiUrl() + path).header("X-Auth-Token", token)
                .method(method, requestBody).build());
    }

    private JsonElement parse(Request request) throws IOException {
        // try-with-resources closes the response whether parsing succeeds or throws.
        try (Response response = client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            // An empty body parses as an empty JSON object, so a successful empty answer returns
            // {}.
            JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!response.isSuccessful()) {
                JsonElement message = json.isJsonObject() ? json.getAsJsonObject().get("message") : null;
                // Example: a 404 with {"message":"Not found"} throws "Not found"; a 500 with an
                // empty body throws "HTTP 500".
                throw new IOException(message != null && !message.isJsonNull() ? message.getAsString() : "HTTP " + response.code());
            }
            return json;
        }
    }

    private void post(Object event) {
        // Any thread may call this; the event always reaches EventBus from the main thread.
        main.post(() -> EventBus.getDefault().post(event));
    }
}
