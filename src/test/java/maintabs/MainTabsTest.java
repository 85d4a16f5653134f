/*
 * Robolectric tests for the main screen's tabs and the Discover pager, run against the stub
 * server. Here the driver is a JUnit rule field rather than StartSteps.driver().
 * MainSteps.startOnMeet opens MainActivity for a user on the Meet tab, and tabs(), discover() and
 * stack() reach its fragments. AppRoutes.act seeds likes and views between users, either before
 * the screen starts or while it runs, and the tests poll with waitFor until the UI reflects them.
 */
package maintabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static testing.AppDriver.DEMO_ID;
import static testing.MainSteps.discover;
import static testing.MainSteps.startOnMeet;
import static testing.MainSteps.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.innovate.IranCupid.R;
import com.mingle.global.widgets.AnimatedTabBarIndicator;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.models.eventbus.FeedSearchHiddenChanged;
import com.mingle.twine.models.eventbus.OpenWhoOnlineEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.tabs.InboxTabFragment;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.MainSteps;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    @Rule
    public final AppDriver d = new AppDriver();

    /**
     * Looks up a view inside a fragment's own view, so it works only once the fragment has created
     * its view.
     */
    private static View view(androidx.fragment.app.Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void tabTapMovesThePagerAndSurvivesRecreation() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        ViewPager pager = (ViewPager) view(tabs(main), R.id.viewPager);
        AnimatedTabBarIndicator indicator = (AnimatedTabBarIndicator) view(tabs(main), R.id.tabIndicator);
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isInboxTabSelected());

        indicator.getChildAt(1).performClick();
        d.run(300);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getCurrentSelectedItem());
        assertTrue(tabs(main).getCurrentFragment() instanceof InboxTabFragment);
        assertTrue(main.isInboxTabSelected());

        main.recreate();
        d.run(1000);
        MainActivity again = (MainActivity) d.top();
        assertNotSame(main, again);
        assertEquals(1, ((ViewPager) view(tabs(again), R.id.viewPager)).getCurrentItem());
        assertEquals(1, ((AnimatedTabBarIndicator) view(tabs(again), R.id.tabIndicator)).getCurrentSelectedItem());
        d.waitFor("Meet cards again", 10000, () -> MainSteps.topCardName(again) != null);
    }

    @Test
    public void messagesBadgeShowsTheInboxUnreadCount() {
        // A match opens a conversation whose first line the user has not read.
        AppRoutes.act(2, "like", DEMO_ID);
        AppRoutes.act(DEMO_ID, "like", 2);
        MainActivity main = startOnMeet(d, DEMO_ID);
        TextView badge = (TextView) view(tabs(main), R.id.messagesBadge);
        // The badge text is compared with contentEquals because getText returns a CharSequence,
        // not necessarily a String.
        d.waitFor("badge 1", 15000, () -> badge.isShown() && "1".contentEquals(badge.getText()));

        // A second mutual like with user 3 adds a second unread conversation, so the badge rises
        // to 2 while the screen stays open.
        AppRoutes.act(3, "like", DEMO_ID);
        AppRoutes.act(DEMO_ID, "like", 3);
        d.waitFor("badge 2", 15000, () -> "2".contentEquals(badge.getText()));
    }

    @Test
    public void discoverPagerHasThreePagesWithTheOnlineTabAndTwoWithout() {
        AppRoutes.act(2, "view", DEMO_ID);
        MainActivity main = startOnMeet(d, DEMO_ID);
        assertEquals(3, ((ViewPager2) view(discover(main), R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(3, ((AnimatedTabBarIndicator) view(discover(main), R.id.tabIndicator)).getChildCount());
        TextView badge = (TextView) view(discover(main), R.id.viewedMeBadge);
        assertTrue(badge.isShown());
        assertEquals("1", badge.getText().toString());
        d.tap("Viewed me");
        d.waitFor("viewed-me list", 10000, () -> texts(main).contains("Sara"));
        assertFalse(badge.isShown());
        // All activities are closed so the second startOnMeet builds the screen from the changed
        // stub config.
        d.finishAll();

        AppRoutes.setOnlineTab(false);
        MainActivity again = startOnMeet(d, DEMO_ID);
        assertEquals(2, ((ViewPager2) view(discover(again), R.id.viewPager)).getAdapter().getItemCount());
        assertEquals(2, ((AnimatedTabBarIndicator) view(discover(again), R.id.tabIndicator)).getChildCount());
        assertFalse(view(discover(again), R.id.viewedMeBadge).isShown());
    }

    @Test
    public void openWhoOnlineEventSelectsPageOne() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        ViewPager2 pager = (ViewPager2) view(discover(main), R.id.viewPager);
        assertFalse(pager.isUserInputEnabled());
        MainSteps.stack(main).doSwipe(false);
        d.run(600);

        EventBus.getDefault().post(new OpenWhoOnlineEvent());
        d.run(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, discover(main).getCurrentPosition());
        assertEquals(1, ((AnimatedTabBarIndicator) view(discover(main), R.id.tabIndicator)).getCurrentSelectedItem());
        assertTrue(pager.isUserInputEnabled());
        assertEquals("Sara, 19", MainSteps.topCardName(main)); // leaving Meet undid its last swipe
    }

    @Test
    public void toolbarFilterNarrowsWhoOnlineAndShowsErrors() {
        MainActivity main = startOnMeet(d, DEMO_ID);
        View filter = view(discover(main), R.id.filterButton);
        View search = view(discover(main), R.id.searchButton);
        assertFalse(filter.isShown());
        assertTrue(search.isShown());

        d.tap("Who's online");
        // Seeded: every third user is online (Sara, Reza, Leila ...); Ali and Mina are not.
        d.waitFor("online users", 10000, () -> texts(main).contains("Reza"));
        assertTrue(texts(main).contains("Sara"));
        assertFalse(texts(main).contains("Ali"));
        filter.performClick();
        // Only users of the user's own country (US) stay: Reza is in London.
        d.waitFor("filtered", 10000, () -> !texts(main).contains("Reza") && texts(main).contains("Leila"));
        assertTrue(discover(main).isWhoOnlineFilterActive());

        AppRoutes.setMaintenance(true);
        d.run(400);
        filter.performClick();
        d.waitFor("error", 10000, () -> d.describe().contains(main.getString(R.string.tw_error_unknown)));
        assertTrue(discover(main).isWhoOnlineFilterActive());

        EventBus.getDefault().post(new FeedSearchHiddenChanged(true));
        d.run(200);
        assertFalse(search.isShown());
    }

    /**
     * Collects the texts under the activity's whole decor view, so it sees both list contents and
     * dialogs.
     */
    private static List<String> texts(MainActivity main) {
        return AppDriver.texts(main.getWindow().getDecorView());
    }
}
