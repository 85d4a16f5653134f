/*
 * Robolectric tests of Meet's swipe stack on the main screen, driven through MainSteps and
 * AppDriver against the stub server. Most tests start on Meet as the demo account, whose first
 * page begins with Sara (user 2) and then Ali (user 3). They assert on the cards shown and on the
 * server's user JSON or the cached feed. EventBus posts stand in for other screens, such as
 * switching tabs or a changed filter. Maintenance mode on the stub makes the server refuse calls,
 * which exercises the error paths.
 */
package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppDriver.DEMO_ID;
import static testing.AppDriver.fragment;
import static testing.MainSteps.stack;
import static testing.MainSteps.startOnMeet;
import static testing.MainSteps.topCard;
import static testing.MainSteps.topCardName;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.DailySetOfLikeActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.activities.poweraccount.PowerAccountActivity;
import com.mingle.twine.models.eventbus.FeedUserFilterChanged;
import com.mingle.twine.models.eventbus.OpenMeetEvent;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.core.UserAccountManager;
import app.dialog.LoginBonusDialog;
import app.dialog.OptionDialogFragment;
import app.dialog.PulseDialog;
import app.dialog.SaleEventDialog;
import repository.FeedRepository;
import session.SessionManager;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.MainSteps;

@RunWith(RobolectricTestRunner.class)
public class MeetFragmentTest {
    /**
     * Used as a JUnit rule, so its setup and cleanup run around each test.
     */
    @Rule
    public final AppDriver d = new AppDriver();

    /**
     * Reads a user's current record from the stub server and parses it, for checks on counts and
     * id lists.
     */
    private static JsonObject user(int id) {
        return JsonParser.parseString(AppRoutes.userJson(id)).getAsJsonObject();
    }

    /**
     * Swipes the top card out in code, then waits 600 ms so the next card is on top before the
     * caller reads it.
     */
    private void swipeOut(MainActivity main) {
        stack(main).doSwipe(false);
        d.run(600);
    }

    /**
     * Sets a campaign that ends one hour from now, written as yyyy-MM-dd'T'HH:mm:ss with a numeric
     * zone offset, which is long enough to outlast each test.
     */
    private static void setCampaign() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        AppRoutes.setCampaign("Spring sale", "Half price", "#336699", f.format(new Date(System.currentTimeMillis() + 3600_000)));
    }

    @Test
    public void feedLoadsAndShowsTheFirstUsersCard() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // The server's first page starts with the first seeded user; the page is stored in Room.
        assertEquals("Sara, 19", topCardName(main));
        // Ten users make up one cached page.
        assertEquals(10, FeedRepository.loadCached().blockingGet().size());
    }

    @Test
    public void runningLowLoadsMoreAndARestartNeverRepeatsAUser() {
        // Holds every name seen across both sessions. A repeated name makes the add below return
        // false and fails the test.
        Set<String> names = new HashSet<>();
        // The first session swipes 12 cards, past the first page of 10, so a second page must
        // load.
        swipeAll(startOnMeet(d, DEMO_ID), names, 12);
        // Closes every activity so the second start is a fresh launch that reads the cache.
        d.finishAll();
        // The unseen cards stored in Room come first, then the server's users the app does not have.
        MainActivity main = startOnMeet(d, DEMO_ID);
        // Allows up to 40 more swipes, stopping early when the stack empties.
        swipeAll(main, names, 40);
        assertEquals(24, names.size()); // every other seeded user, once
        d.waitFor("empty view", 5000, () -> main.findViewById(R.id.emptyView).isShown());
    }

    /**
     * Stops after max swipes or when the stack has no cards. A card whose name is null is swiped
     * without being counted.
     */
    private void swipeAll(MainActivity main, Set<String> names, int max) {
        for (int i = 0; i < max && stack(main).getChildCount() > 0; i++) {
            if (topCardName(main) != null) assertTrue(topCardName(main), names.add(topCardName(main)));
            MainSteps.touchSwipe(d, main, false);
        }
    }

    @Test
    public void likeButtonCallsTheServerAndFillsTheHeart() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        ImageView heart = topCard(main).findViewById(R.id.cardLike);
        heart.performClick();
        // Liking Sara raises user 2's unread fans count on the server. The wait covers the round
        // trip.
        d.waitFor("the like on the server", 10000, () -> user(2).get("unread_fans_count").getAsInt() == 1);
        // The heart is checked by the resource its drawable was created from.
        assertEquals(R.drawable.ic_heart_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());
        d.run(500);
        // After the like, Sara's card leaves and Ali is on top.
        assertEquals("Ali, 26", topCardName(main));

        // A like the server refuses is reverted.
        AppRoutes.setMaintenance(true);
        // This like goes to Ali (user 3). Because the server refuses it, the cached user must end
        // up not liked.
        topCard(main).findViewById(R.id.cardLike).performClick();
        d.run(1500);
        assertFalse(UserAccountManager.getInstance().getFeedUser(3).isLiked());
    }

    @Test
    public void messageOpensTheChat() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // The message button on Sara's card.
        topCard(main).findViewById(R.id.cardMessage).performClick();
        d.waitFor(InboxConversationActivity.class);
        d.waitFor("the chat with Sara", 5000, () -> d.describe().contains("Sara"));
    }

    @Test
    public void blockFromTheProfileSheetRemovesTheCard() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // Tapping the name opens the profile sheet. The 300 ms wait lets it expand before its
        // buttons are tapped.
        topCard(main).findViewById(R.id.cardName).performClick();
        d.run(300);
        d.tap(R.id.moreButton);
        d.tap(R.id.layoutBlock);
        d.tap(R.id.confirmButton);
        // The server's block list must hold user 2, Sara's id.
        d.waitFor("blocked", 10000, () -> user(DEMO_ID).get("blocked_user_ids").toString().contains("2"));
        d.waitFor("card removed", 5000, () -> "Ali, 26".equals(topCardName(main)));

        // Leaving Meet undoes the last swipe: the blocked user is back, and a like asks to unblock.
        EventBus.getDefault().post(new OpenWhoOnlineEvent());
        EventBus.getDefault().post(new OpenMeetEvent());
        d.run(300);
        // Sara is back on top because the swipe that removed her was undone.
        assertEquals("Sara, 19", topCardName(main));
        topCard(main).findViewById(R.id.cardLike).performClick();
        d.run(300);
        // Confirms the unblock prompt.
        d.tap(R.id.confirmButton);
        d.waitFor("unblocked", 10000, () -> !user(DEMO_ID).get("blocked_user_ids").toString().contains("2"));
        // After confirming, user 2 still has no new fan on the server.
        assertEquals(0, user(2).get("unread_fans_count").getAsInt());
    }

    /**
     * Returns Meet with the sale card on top, after checking that its countdown and both buttons
     * were laid out with a height.
     */
    private MainActivity startOnSaleCard() {
        setCampaign();
        MainActivity main = startOnMeet(d, DEMO_ID);
        // The promo slot follows the fifth user; the countdown and both buttons fit inside the card.
        for (int i = 0; i < 5; i++) swipeOut(main);
        for (int id : new int[]{R.id.tv_count_down, R.id.btn_get_now, R.id.tv_later}) {
            // A height of zero would mean the view was squeezed out of the card.
            assertTrue(topCard(main).findViewById(id).getHeight() > 0);
        }
        return main;
    }

    @Test
    public void saleCardLaterSwipesItOut() {
        MainActivity main = startOnSaleCard();
        // Later removes the promo card, and the sixth user comes next.
        d.tap(R.id.tv_later);
        d.run(600);
        assertEquals("Omid, 24", topCardName(main));
    }

    @Test
    public void saleCardGetItNowOpensPowerAccountAndSwipesItOut() {
        MainActivity main = startOnSaleCard();
        // Get it now opens the power account screen. On return, the card has already been swiped
        // away.
        d.tap(R.id.btn_get_now);
        d.waitFor(PowerAccountActivity.class);
        d.back();
        d.waitFor("card swiped", 5000, () -> "Omid, 24".equals(topCardName(main)));
    }

    @Test
    public void dialogChainWhenMeetOpens() {
        // The campaign is set before launch so the sale popup has something to show.
        setCampaign();
        // Logs in without starting Meet, so the launch below goes through the app's start screens.
        AppDriver.logIn(DEMO_ID);
        d.launch();
        // The daily set of likes screen comes first and is put off with Later.
        d.waitFor(DailySetOfLikeActivity.class);
        d.tap("Later");
        MainActivity main = d.waitFor(MainActivity.class);
        d.waitFor("login bonus", 5000, () -> fragment(main, LoginBonusDialog.class) != null);
        d.tap(R.id.okButton);
        d.waitFor("sale popup", 5000, () -> fragment(main, SaleEventDialog.class) != null);
        // The popup's secondary button closes it without buying.
        d.tap(R.id.secondaryButton);
        d.run(300);
        // The popup is recorded as shown for this user, and then the chain moves on to the pulse
        // overlay.
        assertTrue(UserAccountManager.getInstance().isSaleEventPopupShown(main, DEMO_ID));
        d.waitFor("pulse", 5000, () -> fragment(main, PulseDialog.class) != null);
    }

    @Test
    public void filterButtonOpensTheFilterAndAChangeReloadsPageOne() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        d.tap("Filter");
        d.waitFor(FeedFilterActivity.class);
        d.back();
        d.waitFor(MainActivity.class);
        // Two swipes move past Sara.
        swipeOut(main);
        swipeOut(main);
        assertNotEquals("Sara, 19", topCardName(main));
        // A filter change, posted as the filter screen would post it, makes Meet reload from page
        // 1.
        EventBus.getDefault().post(new FeedUserFilterChanged());
        d.waitFor("page 1 again", 10000, () -> "Sara, 19".equals(topCardName(main)));
    }

    @Test
    public void aFailedFirstPageEndsTheSpinnerWithTheEmptyView() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // Makes the next load fail.
        AppRoutes.setMaintenance(true);
        EventBus.getDefault().post(new FeedUserFilterChanged());
        View meet = MainSteps.meet(main).getView();
        d.waitFor("the empty view", 10000, () -> meet.findViewById(R.id.emptyView).isShown());
        // The loading view must be hidden once the failure is handled.
        assertFalse(meet.findViewById(R.id.loadingView).isShown());
    }

    @Test
    public void likeMadeElsewhereSwipesTheShownCard() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // As the profile screen does: the activity likes the same user.
        main.likeUser(FeedRepository.getFeedUser("2"), false, "profile");
        // The card for the user liked elsewhere leaves, and the server counts one like for user 2.
        d.waitFor("card swiped", 10000, () -> "Ali, 26".equals(topCardName(main)));
        assertEquals(1, user(2).get("unread_fans_count").getAsInt());
    }

    @Test
    public void refusedSwipeInComesBackWithTheUpgradePrompt() {
        // Without a photo the user may not interact.
        int me = AppDriver.account(null, "photo", false);
        // This account has no photo, so its swipe below is refused.
        MainActivity main = startOnMeet(d, me);
        String first = topCardName(main);
        // The refused swipe brings up an OptionDialogFragment prompt.
        MainSteps.touchSwipe(d, main, true);
        d.waitFor("upgrade prompt", 5000, () -> fragment(main, OptionDialogFragment.class) != null);
        // Waits 800 ms for the card to animate back onto the stack.
        d.run(800);
        assertEquals(first, topCardName(main));
        // No like reached user 1 on the server.
        assertEquals(0, user(1).get("unread_fans_count").getAsInt());
    }

    @Test
    public void sayHiAsksOnceSendsAndTheReceiverLimitRefunds() {
        for (int i = 0; i < 10; i++) AppRoutes.act(DEMO_ID, "hi", 3); // Ali already has 10 hi from this user
        AppRoutes.setCredits(DEMO_ID, 100); // 105 with the start's login bonus
        MainActivity main = startOnMeet(d, DEMO_ID);
        // The hi on Sara's card; the first hi asks for confirmation.
        topCard(main).findViewById(R.id.cardHi).performClick();
        d.run(300);
        d.tap(R.id.confirmButton);
        // Credits fall from 105 to 95, so one hi costs 10.
        d.waitFor("hi sent", 10000, () -> AppRoutes.credits(DEMO_ID) == 95);
        // The hi reached Sara, user 2.
        assertEquals(1, user(2).get("unread_charms_count").getAsInt());
        d.waitFor("Ali on top", 5000, () -> "Ali, 26".equals(topCardName(main)));

        topCard(main).findViewById(R.id.cardHi).performClick(); // no confirmation the second time
        // Ali already has 10 hi from this user, so the server refuses this one.
        d.waitFor("limit message", 10000, () -> d.describe().contains("as many hi as allowed"));
        assertEquals(95, AppRoutes.credits(DEMO_ID));
        // Both the server and the in-app user are back at 95, so the refused hi left no charge.
        assertEquals(95, SessionManager.getInstance().getCurrentUser().getCredits());
    }

    @Test
    public void profileSheetShowsTheUserAndReportsOnce() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        // Opens the profile sheet for Sara.
        topCard(main).findViewById(R.id.cardName).performClick();
        d.run(300);
        List<String> sheet = AppDriver.texts(main.findViewById(R.id.bottomSheet));
        assertTrue(sheet.toString(), sheet.containsAll(Arrays.asList("Sara, 19", "New York, United States",
                "Hi, I am Sara from New York.", "Designer", "University", "English")));
        // The labels title is not shown for this profile.
        assertFalse(main.findViewById(R.id.labelsTitle).isShown());
        d.tap(R.id.expandButton);
        d.run(300);
        // Expanding the sheet hides the card's own info overlay.
        assertEquals(View.INVISIBLE, topCard(main).findViewById(R.id.cardInfo).getVisibility());

        d.tap(R.id.moreButton);
        d.tap(R.id.layoutFlag);
        d.tap("Report");
        // The report is stored in the server's flag list.
        d.waitFor("reported", 10000, () -> user(DEMO_ID).get("flagIds").toString().contains("2"));
        d.tap(R.id.moreButton);
        d.tap(R.id.layoutFlag);
        d.run(300);
        // A second attempt to report the same user shows the already-flagged message.
        assertTrue(d.describe().contains(main.getString(R.string.tw_already_flagged_user)));
    }
}
