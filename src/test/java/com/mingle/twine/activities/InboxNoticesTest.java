/*
 * Tests the main screen's inbox tab and in-app notices end to end against stub app and chat
 * servers. Accounts, likes, hi's and messages are set up through AppRoutes and InboxSteps, either
 * before or after startMain. The AppDriver rule polls the rendered screen text. The notices helper
 * collects the texts of each TopSheetDialog showing on the top activity, and several tests poll it
 * to see which notice is up. The tests cover chat ordering, notice queueing and taps, match
 * dialogs, server pushes, the notifications screen, leaving a chat, a ban event and network loss.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppDriver.account;
import static testing.InboxSteps.chat;
import static testing.InboxSteps.conversation;
import static testing.InboxSteps.send;
import static testing.InboxSteps.startMain;
import static testing.MainSteps.tabs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.notifications.NotificationsActivity;
import com.mingle.twine.activities.onboarding.BannedActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.eventbus.BannedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ErrorDialog;
import app.dialog.MatchDialog;
import app.dialog.PowerAccountEvent;
import app.dialog.TopSheetDialog;
import repository.FeedRepository;
import stubserver.AppRoutes;
import stubserver.ChatRoutes;
import testing.AppDriver;
import testing.InboxSteps;

@RunWith(RobolectricTestRunner.class)
public class InboxNoticesTest {
    /**
     * As a JUnit rule the driver wraps every test in this class.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The texts of each in-app notice showing on the top screen. */
    private static List<List<String>> notices(AppDriver driver) {
        // One inner list per showing notice, in the fragment manager's order.
        List<List<String>> shown = new ArrayList<>();
        for (Fragment f : ((BaseTwineActivity) driver.top()).getSupportFragmentManager().getFragments()) {
            // Only a TopSheetDialog whose Dialog exists and is showing counts, so one still held
            // by the fragment manager after it is dismissed is skipped.
            if (f instanceof TopSheetDialog && ((TopSheetDialog) f).getDialog() != null && ((TopSheetDialog) f).getDialog().isShowing()) {
                // Each entry is every text found under that dialog window's decor view, so the
                // sender name and message body both appear.
                shown.add(AppDriver.texts(((TopSheetDialog) f).getDialog().getWindow().getDecorView()));
            }
        }
        return shown;
    }

    /** The inbox tab lists the chats newest first, each opening its chat, and the newest fan opening the fans screen. */
    @Test
    public void inboxTabListsChatsNewestFirst() {
        int me = account("Me");
        int ali = account("Ali");
        int neda = account("Neda");
        // Sara's like makes her the newest fan; her row appears shortened as "S..." and opens the
        // fans screen when tapped.
        AppRoutes.act(account("Sara"), "like", me);
        send(ali, me, "{\"text\":\"first\"}");
        send(neda, me, "{\"text\":\"second\"}");
        startMain(driver, me);
        driver.tap("Messages");
        driver.waitFor("the chats", 10000, () -> driver.describe().contains("first"));
        String screen = driver.describe();
        // With Ali's and Neda's chats present, the tab must read "Messages, 2".
        assertTrue(screen, screen.contains("Messages, 2"));
        // Order check: the fan row comes before Neda's later "second", which comes before Ali's
        // earlier "first".
        assertTrue(screen, screen.indexOf("S...") < screen.indexOf("second") && screen.indexOf("second") < screen.indexOf("first"));
        driver.tap("Ali");
        InboxConversationActivity chat = driver.waitFor(InboxConversationActivity.class);
        driver.waitFor("Ali's chat", 10000, () -> chat.getCurrentConversation() != null);
        // conversation(ali, me) gives the id of the pair's conversation, which the opened chat
        // must carry.
        assertEquals(conversation(ali, me), chat.getCurrentConversation().getId());
        driver.back();
        driver.waitFor(MainActivity.class);
        driver.tap("S...");
        driver.waitFor(MyFansActivity.class);
    }

    /** A list at its top stays there: a chat moved to the top by a new message shows first. */
    @Test
    public void aChatMovedToTheTopShowsFirst() {
        int me = account("Me");
        int ali = account("Ali");
        send(ali, me, "{\"text\":\"first\"}");
        // Five newer senders push Ali's chat below theirs before the tab opens.
        for (int i = 0; i < 5; i++) {
            send(account("U" + i), me, "{\"text\":\"m" + i + "\"}");
        }
        startMain(driver, me);
        driver.tap("Messages");
        driver.waitFor("the chats", 10000, () -> driver.describe().contains("m4"));
        // Ali's new message arrives while the list is on screen.
        send(ali, me, "{\"text\":\"third\"}");
        RecyclerView list = driver.top().findViewById(R.id.inbox_list);
        // Both parts must hold together: the new text is shown and the first completely visible
        // row is position 0, so the list stayed at its top.
        driver.waitFor("Ali's chat first", 10000, () -> driver.describe().contains("third")
                && ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);
    }

    /** A message in another chat shows one notice; its tap opens that chat and clears it; none in the open chat. */
    @Test
    public void newMessageShowsOneNoticeAndItsTapOpensThatChat() {
        int me = account("Me");
        int ali = account("Ali");
        startMain(driver, me);
        send(ali, me, "{\"text\":\"Are you there?\"}");
        driver.waitFor("the notice", 10000, () -> !notices(driver).isEmpty());
        // Exactly one notice for one message.
        assertEquals(1, notices(driver).size());
        assertTrue(notices(driver).toString(), notices(driver).get(0).containsAll(List.of("Ali", "Are you there?")));
        int id = conversation(ali, me);
        // A notification for the conversation is stored while its notice is up.
        assertTrue(FeedRepository.findNotificationForUser(id) != null);
        driver.tap("Are you there?");
        InboxConversationActivity chat = driver.waitFor(InboxConversationActivity.class);
        driver.waitFor("Ali's chat", 10000, () -> chat.getCurrentConversation() != null);
        assertEquals(id, chat.getCurrentConversation().getId());
        // Opening the chat through the notice removes the stored notification.
        assertNull(FeedRepository.findNotificationForUser(id));
        send(ali, me, "{\"text\":\"Hello again\"}");
        driver.waitFor("the message in the chat", 10000, () -> driver.describe().contains("Hello again"));
        // The extra 500 ms gives a notice time to appear; while the chat is open none may.
        driver.run(500);
        assertTrue(notices(driver).isEmpty());
    }

    /** Two notices at once: the second shows only when the first has gone (after its 2 s). */
    @Test
    public void twoNoticesQueueAndShowOneAfterTheOther() {
        int me = account("Me");
        startMain(driver, me);
        send(account("Ali"), me, "{\"text\":\"one\"}");
        send(account("Neda"), me, "{\"text\":\"two\"}");
        driver.waitFor("a notice", 10000, () -> !notices(driver).isEmpty());
        List<String> first = notices(driver).get(0);
        // Advancing the main looper 1500 ms, short of the 2 s a notice stays, must leave the first
        // notice as the only one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of(first), notices(driver));
        // The next notice must differ from the first one seen.
        driver.waitFor("the next notice", 10000, () -> !notices(driver).isEmpty() && !notices(driver).get(0).equals(first));
        assertEquals(1, notices(driver).size());
        // The two sends may show in either order, so the check accepts "one" then "two" or "two"
        // then "one".
        assertTrue(first.contains("one") ? notices(driver).get(0).contains("two") : notices(driver).get(0).contains("one"));
    }

    /** A match I made shows MatchDialog whose "send message" opens our chat; one the other made shows a notice to the profile. */
    @Test
    public void selfInitiatedMatchShowsMatchDialogAndSendMessageOpensTheChat() {
        int me = account("Me");
        int sara = account("Sara");
        int neda = account("Neda");
        AppRoutes.act(sara, "like", me);
        AppRoutes.act(me, "like", neda);
        startMain(driver, me);
        AppRoutes.act(me, "like", sara);
        BaseTwineActivity main = (BaseTwineActivity) driver.top();
        // The match dialog is found by the tag "MatchDialog".
        driver.waitFor("the match dialog", 10000, () -> main.getSupportFragmentManager().findFragmentByTag("MatchDialog") != null);
        MatchDialog dialog = (MatchDialog) main.getSupportFragmentManager().findFragmentByTag("MatchDialog");
        // The friend's name may arrive after the dialog is added, so its text is polled.
        driver.waitFor("the friend's name", 10000, () -> AppDriver.texts(dialog.requireView()).toString().contains("Sara"));
        dialog.requireView().findViewById(R.id.btnSendMessage).performClick();
        InboxConversationActivity chat = driver.waitFor(InboxConversationActivity.class);
        driver.waitFor("the chat", 10000, () -> chat.getCurrentConversation() != null);
        assertEquals(conversation(sara, me), chat.getCurrentConversation().getId());
        driver.back();
        driver.waitFor(MainActivity.class);

        AppRoutes.act(neda, "like", me);
        driver.waitFor("the match notice", 10000, () -> notices(driver).toString().contains("Neda"));
        // A match the other user made shows no MatchDialog, only a notice whose tap opens her
        // profile.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MatchDialog"));
        driver.tap("Neda");
        assertEquals(neda, driver.waitFor(FeedProfileActivity.class).getUserId());
    }

    /**
     * The server's pushes reach the app once the chat server holds its device: a system message, a media
     * rejection, photo verification approved and rejected show their notices; a power_account system
     * message queues PowerAccountEvent, whose button opens the power account; a like's and a hi's notice
     * open the fans screen and the profile, clearing their stored notification; the hi brings the charms count.
     */
    @Test
    public void pushedNoticesShowAndTheirTapsOpenWhatTheyName() {
        int me = account("Me");
        int sara = account("Sara");
        // Neda's hi before start gives the charms badge the count of 1 checked further down.
        AppRoutes.act(account("Neda"), "hi", me);
        MainActivity main = startMain(driver, me);
        // The pushes below travel through the chat server's device record, so the test first waits
        // until the app has registered one for me.
        driver.waitFor("the device on the chat server", 10000, () -> ChatRoutes.device(me) != null);
        AppRoutes.systemMessage(me, "Welcome to IranCupid", "news");
        noticeShows("Welcome to IranCupid");
        AppRoutes.rejectMedia(me, "Your video was rejected");
        noticeShows("Your video was rejected");
        // Both verification outcomes, approved and rejected, must show their notices.
        for (boolean approved : new boolean[]{true, false}) {
            AppRoutes.verifyPhoto(me, approved, "Photo approved: " + approved);
            noticeShows("Photo approved: " + approved);
        }

        AppRoutes.systemMessage(me, "Power Account renewed", "power_account");
        // A power_account system message shows the PowerAccountEvent fragment instead of a text
        // notice.
        driver.waitForFragment(PowerAccountEvent.class);
        assertFalse(driver.describe().contains("Power Account renewed"));
        driver.tap("View");
        driver.waitFor(PowerAccountActivity.class);
        driver.back();

        AppRoutes.act(account("Ali"), "like", me);
        noticeShows("Ali likes you");
        // While the like's notice is up, exactly one notification is stored; its tap opens the
        // fans screen and clears it.
        assertEquals(1, FeedRepository.getNotifications().size());
        driver.tap("Ali likes you");
        driver.waitFor(MyFansActivity.class);
        assertTrue(FeedRepository.getNotifications().isEmpty());
        driver.back();

        TextView charms = tabs(main).requireView().findViewById(R.id.charmsBadge);
        assertEquals("1", charms.getText().toString());
        AppRoutes.act(sara, "hi", me);
        noticeShows("Sara said hi to you");
        // Sara's hi raises the badge from 1 to 2.
        assertEquals("2", charms.getText().toString());
        assertEquals(1, FeedRepository.getNotifications().size());
        driver.tap("Sara said hi to you");
        assertEquals(sara, driver.waitFor(FeedProfileActivity.class).getUserId());
        assertTrue(FeedRepository.getNotifications().isEmpty());
    }

    /**
     * Polls up to 10 s until any showing notice contains text; the match is on the list's
     * toString, so a substring anywhere in any notice passes.
     */
    private void noticeShows(String text) {
        driver.waitFor(text, 10000, () -> notices(driver).toString().contains(text));
    }

    /** The notifications screen (fans screen's menu) lists mine without viewed-me ones, and a tap marks one read. */
    @Test
    public void notificationsLoadAndMarkRead() {
        int me = account("Me");
        AppRoutes.act(account("Sara"), "like", me);
        // Ali's view must not be listed; the assertion below checks that no "viewed" text shows.
        AppRoutes.act(account("Ali"), "view", me);
        startMain(driver, me);
        driver.tap("Messages");
        driver.waitFor("the fan row", 10000, () -> driver.describe().contains("S..."));
        driver.tap("S...");
        MyFansActivity fans = driver.waitFor(MyFansActivity.class);
        // The notifications screen is reached through the fans screen's menu item.
        shadowOf(fans).clickMenuItem(R.id.menu_notifications);
        driver.waitFor(NotificationsActivity.class);
        driver.waitFor("the list", 10000, () -> driver.describe().contains("Sara likes you"));
        assertFalse(driver.describe().contains("viewed"));
        driver.tap("Sara likes you");
        // Polls the chat server's notifications until one reads "is_read":true.
        driver.waitFor("read on the server", 10000,
                () -> chat(me, "GET", "notifications", null).toString().contains("\"is_read\":true"));
    }

    /** Leaving a chat shows its result on the screen below; a ban push opens the banned screen. */
    @Test
    public void leavingAChatShowsTheResultAndABanOpensTheBannedScreen() {
        int me = account("Me");
        int ali = account("Ali");
        send(ali, me, "{\"text\":\"hi\"}");
        startMain(driver, me);
        InboxSteps.openChat(driver, ali);
        // Leave is tapped twice, 300 ms apart, before the main screen is awaited.
        driver.tap("Leave");
        driver.run(300);
        driver.tap("Leave");
        MainActivity main = driver.waitFor(MainActivity.class);
        driver.waitFor("the result", 10000, () -> driver.describe().contains(main.getString(R.string.tw_inbox_leave_conversation_success)));
        // The server must hold no conversations for me after the leave.
        assertTrue(chat(me, "GET", "inbox/conversations", null).getAsJsonArray().isEmpty());
        // Posting BannedEvent on the default EventBus must bring up BannedActivity.
        EventBus.getDefault().post(new BannedEvent());
        driver.waitFor(BannedActivity.class);
    }

    /** Losing the network shows the no-network notice; getting it back dismisses it. */
    @Test
    public void losingTheNetworkShowsTheNotice() {
        startMain(driver, account("Me"));
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // The callbacks are copied before the loop, so a callback that registers or unregisters
        // during onLost cannot change the list being iterated.
        new ArrayList<>(shadowOf(manager).getNetworkCallbacks()).forEach(c -> c.onLost(network));
        driver.run(500);
        assertTrue(driver.describe(), driver.describe().contains(driver.top().getString(R.string.tw_no_network)));
        new ArrayList<>(shadowOf(manager).getNetworkCallbacks()).forEach(c -> c.onAvailable(network));
        driver.run(500);
        // After onAvailable, no ErrorDialog, tagged by its full class name, may remain.
        assertNull(((BaseTwineActivity) driver.top()).getSupportFragmentManager().findFragmentByTag(ErrorDialog.class.getName()));
    }
}
