package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.inbox.InboxConversationFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.PendingUiQueue;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import prefs.AppPreferences;
import prefs.UserPreferences;
import stubserver.AppRoutes;

/** Steps the chat and inbox tests share: accounts, a logged-in start, the other user's chat client, taps. */
public final class InboxSteps {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private InboxSteps() {
    }

    public static int account(String name) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        return AppRoutes.createAccount(fields);
    }

    public static int inboxId(int userId) {
        return ((Number) AppRoutes.chatUserById(userId).get("inbox_user_id")).intValue();
    }

    /**
     * Starts the app from its launcher as this user in a fresh process (empty notice queue), who
     * granted storage and has seen today's picks and login bonus.
     */
    public static MainActivity startMain(AppDriver driver, int userId) {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setToken(app, AppRoutes.tokenOf(userId));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        UserPreferences.getInstance().setDailyLikeSetDay(app, userId, today);
        UserPreferences.getInstance().setLoginBonusDay(app, userId, today);
        PendingUiQueue.getInstance().clear();
        driver.launch();
        MainActivity main = driver.waitFor(MainActivity.class);
        driver.run(1000);
        return main;
    }

    /** Ends the test's app: its activities are destroyed, so they stop listening to the event bus. */
    public static void close(AppDriver driver) {
        while (driver.top() != null) {
            driver.top().finish();
            driver.follow();
        }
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

    /** Taps the shown view (a dialog first, then the top activity) whose text is this. */
    public static void tap(AppDriver driver, String text) {
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && view == null) {
                view = withText(dialog.getWindow().getDecorView(), text);
            }
        }
        if (view == null) {
            view = withText(driver.top().getWindow().getDecorView(), text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + driver.describe());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.run(300);
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
