/*
 * Stand-in for the chat (inbox) server: conversations and messages between app accounts, in memory.
 * Users are the app API server's accounts (AppRoutes lookups), identified by the X-Auth-Token header.
 * Clients poll GET inbox/updates for new and changed messages and the app server's pushes to them.
 */
package stubserver;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatRoutes {
    private static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAP///yH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==");
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** The GIF search set: id, words it answers to, width, height. */
    private static final String[][] GIFS = {{"hello", "hello hi wave", "200", "150"}, {"love", "love heart kiss", "160", "160"},
            {"laugh", "laugh funny lol", "240", "135"}, {"dance", "dance party happy", "180", "240"},
            {"cat", "cat cute animal", "200", "200"}, {"sad", "sad cry", "220", "165"}};
    private static final String[] STICKERS = {"smile", "wink", "heart", "thumbs_up"};
    static volatile ChatRoutes current;

    private static final class Conv {
        final int id;
        final int[] users;
        final Set<Integer> left = new HashSet<>();
        final Map<Integer, Long> lastRead = new HashMap<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        long updated = System.currentTimeMillis();

        Conv(int id, int a, int b) {
            this.id = id;
            this.users = new int[]{a, b};
        }

        boolean has(int user) {
            return users[0] == user || users[1] == user;
        }

        int other(int user) {
            return users[0] == user ? users[1] : users[0];
        }
    }

    /** One change seen by some users: a message created or changed, or (conv null) a push to one user. */
    private static final class Update {
        final Conv conv;
        final Map<String, Object> message;
        final boolean created;
        int to;

        Update(Conv conv, Map<String, Object> message, boolean created) {
            this.conv = conv;
            this.message = message;
            this.created = created;
        }
    }

    private final Map<Integer, Conv> convs = new LinkedHashMap<>();
    private final Map<Long, Conv> convOfMessage = new HashMap<>();
    private final Map<Long, Map<String, Object>> messages = new HashMap<>();
    private final List<Update> log = new ArrayList<>();
    private final Map<Integer, StubServer.Raw> media = new HashMap<>();
    private final Map<Integer, Map<String, Object>> devices = new HashMap<>();
    private int nextConv = 1;
    private long nextMessage = 1;

    static void register(StubServer server) {
        ChatRoutes chat = new ChatRoutes();
        current = chat;
        server.route("POST", "/inbox/users", r -> chat.createUser(r));
        server.route("POST", "/inbox/users/register", r -> chat.registerUser(r));
        server.route("GET", "/inbox/conversations", r -> chat.listConversations(r));
        server.route("POST", "/inbox/conversations", r -> chat.openConversation(r));
        server.route("GET", "/inbox/conversations/(\\d+)", r -> chat.getConversation(r));
        server.route("DELETE", "/inbox/conversations/(\\d+)", r -> chat.leave(r));
        server.route("GET", "/inbox/conversations/(\\d+)/messages", r -> chat.listMessages(r));
        server.route("POST", "/inbox/conversations/(\\d+)/messages", r -> chat.send(r));
        server.route("POST", "/inbox/conversations/(\\d+)/read", r -> chat.markRead(r));
        server.route("POST", "/inbox/messages/(\\d+)/open", r -> chat.openFlash(r));
        server.route("POST", "/inbox/messages/(\\d+)/flag", r -> chat.flag(r));
        server.route("GET", "/inbox/unread", r -> chat.unread(r));
        server.route("GET", "/inbox/updates", r -> chat.updates(r));
        server.route("POST", "/inbox/credits", r -> chat.restore(r));
        server.route("POST", "/inbox/media", r -> chat.upload(r));
        server.route("GET", "/inbox/media/(\\d+)", r -> chat.media(r));
        server.route("GET", "/inbox/gifs", r -> chat.gifs(r, r.param("q")));
        server.route("GET", "/inbox/stickers", r -> chat.gifs(r, null));
        server.route("GET", "/inbox/gifs/(\\w+)\\.gif", r -> new StubServer.Raw("image/gif", GIF));
        server.route("GET", "/inbox/stickers/(\\w+)\\.png", r -> new StubServer.Raw("image/png", PNG));
    }

    /** For the app server: a match between two users opens their conversation with a system row (the match push). */
    static void matched(int userId, int otherUserId) {
        ChatRoutes chat = current;
        Map<String, Object> a = AppRoutes.chatUserById(userId);
        Map<String, Object> b = AppRoutes.chatUserById(otherUserId);
        if (chat != null && a != null && b != null) {
            synchronized (chat) {
                Conv conv = chat.findOrCreate(inboxId(a), inboxId(b));
                Map<String, Object> system = new LinkedHashMap<>();
                system.put("id", 0);
                system.put("group_key", 0);
                Map<String, Object> m = chat.message(conv, system, "text", "You two have been matched!");
                // The match push: userId (who liked back) made the match with otherUserId.
                m.put("match", Account.map("user_id", userId, "other_user_id", otherUserId,
                        "inbox_user_id", inboxId(a), "other_inbox_user_id", inboxId(b)));
                chat.add(conv, m);
            }
        }
    }

    /** For the app server: a push to the user's app that is no chat message, {type, message, ...}. */
    static void push(int userId, Map<String, Object> push) {
        ChatRoutes chat = current;
        Map<String, Object> user = AppRoutes.chatUserById(userId);
        if (chat != null && user != null) {
            synchronized (chat) {
                Update update = new Update(null, push, false);
                update.to = inboxId(user);
                chat.log.add(update);
            }
        }
    }

    /** For tests: the device the user's app registered, {device_id, locale}, or null. */
    public static Map<String, Object> device(int userId) {
        ChatRoutes chat = current;
        synchronized (chat) {
            return chat.devices.get(inboxId(AppRoutes.chatUserById(userId)));
        }
    }

    // ─── Users ──────────────────────────────────────────────────────────

    private static int inboxId(Map<String, Object> appUser) {
        return ((Number) appUser.get("inbox_user_id")).intValue();
    }

    /** The caller, from its auth token. */
    private static int me(StubServer.Request r) {
        String token = r.header("X-Auth-Token");
        Map<String, Object> user = token == null ? null : AppRoutes.chatUserByToken(token);
        if (user == null || inboxId(user) == 0) {
            throw new StubServer.ApiError(401, "unauthorized", "Unknown auth token");
        }
        return inboxId(user);
    }

    /** The sender / participant object: {id, user_id, group_key, name, avatar_url}. */
    private static Map<String, Object> user(int inboxId) {
        Map<String, Object> appUser = AppRoutes.chatUserByInboxId(inboxId);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", inboxId);
        user.put("user_id", appUser != null ? appUser.get("id") : 0);
        user.put("group_key", inboxId);
        user.put("name", appUser != null ? appUser.get("name") : null);
        user.put("avatar_url", appUser != null ? appUser.get("avatar_url") : null);
        return user;
    }

    private synchronized Object createUser(StubServer.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("user_id", me(r));
        return answer;
    }

    private synchronized Object registerUser(StubServer.Request r) {
        Map<String, Object> device = new HashMap<>();
        device.put("device_id", r.param("device_id"));
        device.put("locale", r.param("locale"));
        devices.put(me(r), device);
        return ok();
    }

    // ─── Conversations ──────────────────────────────────────────────────

    private Conv conv(StubServer.Request r, int me) {
        Conv conv = convs.get(r.pathInt(1));
        if (conv == null || !conv.has(me)) {
            throw new StubServer.ApiError(404, "not_found", "No such conversation");
        }
        return conv;
    }

    private Conv findOrCreate(int a, int b) {
        for (Conv conv : convs.values()) {
            if (conv.has(a) && conv.has(b)) {
                return conv;
            }
        }
        Conv conv = new Conv(nextConv++, a, b);
        convs.put(conv.id, conv);
        return conv;
    }

    /** The conversation as one user sees it (without its messages). */
    private Map<String, Object> summary(Conv conv, int me) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", conv.id);
        json.put("name", null);
        List<Object> users = new ArrayList<>();
        users.add(user(conv.users[0]));
        users.add(user(conv.users[1]));
        json.put("users", users);
        json.put("recipient", user(conv.other(me)));
        long read = conv.lastRead.getOrDefault(me, 0L);
        int unread = 0;
        for (Map<String, Object> m : conv.messages) {
            if ((long) m.get("id") > read && senderId(m) != me) {
                unread++;
            }
        }
        json.put("unread_count", unread);
        json.put("last_message", conv.messages.isEmpty() ? null : view(conv.messages.get(conv.messages.size() - 1)));
        json.put("updated_time", conv.updated);
        return json;
    }

    private synchronized Object listConversations(StubServer.Request r) {
        int me = me(r);
        List<Object> list = new ArrayList<>();
        for (Conv conv : convs.values()) {
            if (conv.has(me) && !conv.left.contains(me)) {
                list.add(summary(conv, me));
            }
        }
        return list;
    }

    /** Finds or starts the conversation with inbox_user_id (or the app user user_id); reopens it if left. */
    private synchronized Object openConversation(StubServer.Request r) {
        int me = me(r);
        int other = r.intParam("inbox_user_id", 0);
        if (other == 0) {
            Map<String, Object> appUser = AppRoutes.chatUserById(r.intParam("user_id", 0));
            other = appUser != null ? inboxId(appUser) : 0;
        }
        if (other == 0 || other == me || AppRoutes.chatUserByInboxId(other) == null) {
            throw new StubServer.ApiError(404, "user_not_found", "No such user");
        }
        int before = convs.size();
        Conv conv = findOrCreate(me, other);
        conv.left.remove(me);
        Map<String, Object> json = summary(conv, me);
        json.put("created", convs.size() > before);
        return json;
    }

    private synchronized Object getConversation(StubServer.Request r) {
        int me = me(r);
        Conv conv = conv(r, me);
        Map<String, Object> json = summary(conv, me);
        json.put("messages", views(conv.messages));
        return json;
    }

    private synchronized Object listMessages(StubServer.Request r) {
        return views(conv(r, me(r)).messages);
    }

    private synchronized Object leave(StubServer.Request r) {
        int me = me(r);
        conv(r, me).left.add(me);
        return ok();
    }

    /** After an unblock the user's conversation shows again. */
    private synchronized Object restore(StubServer.Request r) {
        int me = me(r);
        Conv conv = convs.get(r.intParam("conversation_id", 0));
        if (conv != null && conv.has(me)) {
            conv.left.remove(me);
        }
        return ok();
    }

    private synchronized Object markRead(StubServer.Request r) {
        int me = me(r);
        Conv conv = conv(r, me);
        conv.lastRead.put(me, nextMessage - 1);
        return summary(conv, me);
    }

    private synchronized Object unread(StubServer.Request r) {
        int me = me(r);
        int count = 0;
        for (Conv conv : convs.values()) {
            if (conv.has(me) && !conv.left.contains(me)) {
                count += (int) summary(conv, me).get("unread_count");
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("count", count);
        return json;
    }

    // ─── Messages ───────────────────────────────────────────────────────

    private Map<String, Object> message(Conv conv, Map<String, Object> sender, String type, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        m.put("id", nextMessage++);
        m.put("conversation_id", conv.id);
        m.put("sender", sender);
        m.put("content_type", type == null ? "text" : type);
        m.put("text", text);
        m.put("flash_id", 0);
        m.put("time_to_live", 0);
        m.put("opened_at", 0L);
        m.put("flagged", false);
        m.put("status", 0);
        m.put("created_at", Instant.ofEpochMilli(now).truncatedTo(ChronoUnit.SECONDS).toString());
        m.put("created_time", now);
        return m;
    }

    private void add(Conv conv, Map<String, Object> m) {
        conv.messages.add(m);
        conv.updated = (long) m.get("created_time");
        convOfMessage.put((long) m.get("id"), conv);
        messages.put((long) m.get("id"), m);
        log.add(new Update(conv, m, true));
    }

    /** Sends text, a sticker, a GIF, a photo, a video or an audio; time_to_live > 0 makes a flash. */
    private synchronized Object send(StubServer.Request r) {
        int me = me(r);
        Conv conv = conv(r, me);
        if (conv.left.contains(conv.other(me))) {
            throw new StubServer.ApiError(403, "conversation_closed", "The other user left this conversation");
        }
        conv.left.remove(me);
        String type = r.param("content_type");
        Map<String, Object> m = message(conv, user(me), type, r.param("text"));
        m.put("sticker_id", r.param("sticker_id"));
        m.put("sticker_url", r.param("sticker_url"));
        if ("sticker".equals(type) && r.param("sticker_url") == null && r.param("sticker_id") != null) {
            m.put("sticker_url", base(r) + "inbox/stickers/" + r.param("sticker_id") + ".png");
        }
        m.put("photo", media(r.param("photo_url"), null));
        m.put("video", media(r.param("video_url"), r.param("thumbnail_url") != null ? r.param("thumbnail_url") : r.param("video_url")));
        m.put("audio", media(r.param("audio_url"), null));
        int ttl = r.intParam("time_to_live", 0);
        if (ttl > 0) {
            m.put("flash_id", (int) (long) m.get("id"));
            m.put("time_to_live", ttl);
        }
        add(conv, m);
        conv.lastRead.put(me, (long) m.get("id"));
        return view(m);
    }

    private static Map<String, Object> media(String url, String thumbnail) {
        if (url == null || url.isEmpty() || "null".equals(url)) {
            return null;
        }
        Map<String, Object> part = new LinkedHashMap<>();
        part.put("url", url);
        part.put("thumbnail_url", thumbnail);
        return part;
    }

    private Map<String, Object> received(StubServer.Request r, int me) {
        Map<String, Object> m = messages.get(Long.parseLong(r.pathParam(1)));
        if (m == null || !convOfMessage.get((long) m.get("id")).has(me) || senderId(m) == me) {
            throw new StubServer.ApiError(404, "not_found", "No such received message");
        }
        return m;
    }

    /** The recipient opens a flash message: its time to live starts. */
    private synchronized Object openFlash(StubServer.Request r) {
        Map<String, Object> m = received(r, me(r));
        if ((int) m.get("flash_id") == 0) {
            throw new StubServer.ApiError(400, "not_flash", "Not a flash message");
        }
        if ((long) m.get("opened_at") == 0L) {
            m.put("opened_at", System.currentTimeMillis());
            log.add(new Update(convOfMessage.get((long) m.get("id")), m, false));
        }
        return view(m);
    }

    /** The recipient reports a message. */
    private synchronized Object flag(StubServer.Request r) {
        Map<String, Object> m = received(r, me(r));
        m.put("flagged", true);
        log.add(new Update(convOfMessage.get((long) m.get("id")), m, false));
        return view(m);
    }

    /** Changes after seq `after` for the caller: {seq, conversations[], events[{conversation_id, message, created}], pushes[]}. */
    private synchronized Object updates(StubServer.Request r) {
        int me = me(r);
        long after = Long.parseLong(r.param("after") == null ? "-1" : r.param("after"));
        Map<Integer, Object> touched = new LinkedHashMap<>();
        List<Object> events = new ArrayList<>();
        List<Object> pushes = new ArrayList<>();
        for (int i = (int) Math.max(after, 0); after >= 0 && i < log.size(); i++) {
            Update u = log.get(i);
            if (u.conv == null && u.to == me) {
                pushes.add(u.message);
            } else if (u.conv != null && u.conv.has(me) && !u.conv.left.contains(me)) {
                Map<String, Object> event = new LinkedHashMap<>();
                event.put("conversation_id", u.conv.id);
                event.put("message", view(u.message));
                event.put("created", u.created);
                events.add(event);
                touched.put(u.conv.id, summary(u.conv, me));
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("seq", log.size());
        json.put("conversations", new ArrayList<>(touched.values()));
        json.put("events", events);
        json.put("pushes", pushes);
        return json;
    }

    private static int senderId(Map<String, Object> m) {
        return ((Number) ((Map<?, ?>) m.get("sender")).get("id")).intValue();
    }

    /** A copy to send: an opened flash past its time to live has flash_duration = its time to live. */
    private static Map<String, Object> view(Map<String, Object> m) {
        Map<String, Object> copy = new LinkedHashMap<>(m);
        long opened = (long) m.get("opened_at");
        int ttl = (int) m.get("time_to_live");
        boolean expired = (int) m.get("flash_id") > 0 && opened > 0 && System.currentTimeMillis() >= opened + ttl * 1000L;
        copy.put("flash_duration", expired ? ttl : 0);
        return copy;
    }

    private static List<Object> views(List<Map<String, Object>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            out.add(view(m));
        }
        return out;
    }

    // ─── Media, GIFs, stickers ──────────────────────────────────────────

    private static String base(StubServer.Request r) {
        return "http://" + r.header("Host") + "/";
    }

    private synchronized Object upload(StubServer.Request r) {
        me(r);
        if (r.body.length == 0) {
            throw new StubServer.ApiError(400, "empty", "No file");
        }
        int id = media.size() + 1;
        String type = r.header("Content-Type");
        media.put(id, new StubServer.Raw(type == null ? "application/octet-stream" : type, r.body));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("url", base(r) + "inbox/media/" + id);
        return json;
    }

    private synchronized Object media(StubServer.Request r) {
        StubServer.Raw raw = media.get(r.pathInt(1));
        if (raw == null) {
            throw new StubServer.ApiError(404, "not_found", "No such file");
        }
        return raw;
    }

    /** GIFs whose words contain the query (all for an empty one), or the stickers when query is null. */
    private Object gifs(StubServer.Request r, String query) {
        List<Object> list = new ArrayList<>();
        if (query == null) {
            for (String sticker : STICKERS) {
                list.add(giphy(sticker, base(r) + "inbox/stickers/" + sticker + ".png", 128, 128));
            }
            return list;
        }
        for (String[] gif : GIFS) {
            if (gif[1].contains(query.trim().toLowerCase())) {
                list.add(giphy(gif[0], base(r) + "inbox/gifs/" + gif[0] + ".gif",
                        Integer.parseInt(gif[2]), Integer.parseInt(gif[3])));
            }
        }
        return list;
    }

    private static Map<String, Object> giphy(String id, String url, int width, int height) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("url", url);
        image.put("width", width);
        image.put("height", height);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("title", id);
        json.put("images", java.util.Collections.singletonMap("image", image));
        return json;
    }

    private static Map<String, Object> ok() {
        return java.util.Collections.singletonMap("status", "success");
    }
}
