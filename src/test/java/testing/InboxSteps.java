package testing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.inbox.InboxConversationFragment;

import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.UserPreferences;
import stubserver.AppRoutes;

/** Steps the chat and inbox tests share: a logged-in start, the other user's chat client, the chat. */
public final class InboxSteps {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private InboxSteps() {
    }

    public static int inboxId(int userId) {
        return ((Number) AppRoutes.chatUserById(userId).get("inbox_user_id")).intValue();
    }

    /** Starts the app as this user, who has had today's login bonus (its dialog would hold notices back). */
    public static MainActivity startMain(AppDriver driver, int userId) {
        UserPreferences.getInstance().setLoginBonusDay(AppDriver.app(), userId, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        MainActivity main = driver.startLoggedIn(userId);
        driver.run(1000);
        return main;
    }

    /** One call to the chat server as this user (another device); returns its JSON answer. */
    public static JsonElement chat(int userId, String method, String path, String json) {
        RequestBody body = json == null ? null : RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder().url(AppDriver.server().url() + path)
                .header("X-Auth-Token", AppRoutes.tokenOf(userId)).method(method, body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The conversation of two users (found or started by `from`). */
    public static int conversation(int from, int to) {
        return chat(from, "POST", "inbox/conversations", "{\"inbox_user_id\":" + inboxId(to) + "}")
                .getAsJsonObject().get("id").getAsInt();
    }

    /** `from` sends `to` a message with these JSON fields; returns the server's message. */
    public static JsonElement send(int from, int to, String fields) {
        return chat(from, "POST", "inbox/conversations/" + conversation(from, to) + "/messages", fields);
    }

    /** The messages of a conversation the server holds, as this user gets them. */
    public static JsonArray messages(int userId, int conversationId) {
        return chat(userId, "GET", "inbox/conversations/" + conversationId + "/messages", null).getAsJsonArray();
    }

    /** Opens the chat with the other user as Meet's message button does; waits until it is loaded. */
    public static InboxConversationFragment openChat(AppDriver driver, int otherUserId) {
        InboxConversationActivity.start((BaseTwineActivity) driver.top(), otherUserId, "IranCupid", "Other",
                null, "female", false, true, "meet");
        InboxConversationActivity chat = driver.waitFor(InboxConversationActivity.class);
        InboxConversationFragment fragment = (InboxConversationFragment) chat.getSupportFragmentManager()
                .findFragmentById(R.id.chat_container);
        driver.waitFor("the conversation", 10000, () -> fragment.getConversation() != null);
        driver.run(1000);
        return fragment;
    }

    /** Texts shown in the chat's message list. */
    public static List<String> rows(InboxConversationFragment chat) {
        return AppDriver.texts(chat.requireView().findViewById(R.id.chat_messages));
    }
}
