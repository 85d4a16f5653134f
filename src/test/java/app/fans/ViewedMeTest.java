/*
 * Robolectric tests of Discover's Viewed-me page. A male account with 100 credits is viewed by
 * seeded users through the stub server. The page is then opened and checked for its grid, refresh,
 * say-hi button and profile link. Counts and credits are read back from the server's user JSON.
 */
package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;

import stubserver.AppRoutes;
import testing.AppDriver;
import testing.FeedSteps;

/** Discover's Viewed-me page: the grid, pull to refresh, the card buttons and the profile. */
@RunWith(RobolectricTestRunner.class)
public class ViewedMeTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * The fragment under test, set when the page is opened and read by the waits.
     */
    private ViewedMeFragment viewedMe;

    /** A user whom seeded users 2.. (Sara, Ali, ...) viewed, newest last, on the Viewed-me page. */
    private int openViewedMe(int viewers) {
        // Gives the account 100 credits so the hi test below can pay.
        int me = AppDriver.account("Me", "gender", "male", "credits", 100);
        for (int i = 2; i < 2 + viewers; i++) {
            AppRoutes.act(i, "view", me);
        }
        // Opens the page, passing the number of viewers expected to load.
        viewedMe = FeedSteps.viewedMe(driver, me, viewers);
        return me;
    }

    @Test
    public void viewedMeLoadsAndRefreshReloads() {
        int me = openViewedMe(3);
        // User 5 views after the page has loaded. Users 2–4 are already there, so a refresh should
        // bring the count to 4.
        AppRoutes.act(5, "view", me);
        FeedSteps.pull(viewedMe.getView().findViewById(R.id.swipe_layout));
        driver.waitFor("the new viewer", 10000, () -> viewedMe.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aRefreshDuringALoadMoreEndsItsIndicator() {
        int me = AppDriver.account("Me", "gender", "male", "credits", 100);
        // Twelve viewers, users 2 to 13, are more than the 10 that open the page, so scrolling
        // triggers a load more.
        for (int i = 2; i < 14; i++) {
            AppRoutes.act(i, "view", me);
        }
        viewedMe = FeedSteps.viewedMe(driver, me, 10);
        // The root's second child is the load-more indicator.
        View loadMore = ((ViewGroup) viewedMe.getView()).getChildAt(1);
        FeedSteps.list(viewedMe).scrollBy(0, 10000);
        assertTrue(loadMore.isShown());
        // Before the next page arrives, the user pulls to refresh.
        SwipeRefreshLayout swipe = viewedMe.getView().findViewById(R.id.swipe_layout);
        FeedSteps.pull(swipe);
        // Once the refresh finishes, the load-more indicator must be hidden as well.
        driver.waitFor("the refresh", 10000, () -> !swipe.isRefreshing());
        assertFalse(loadMore.isShown());
    }

    @Test
    public void theFirstSayHiAsksThenConfirmSendsIt() {
        int me = openViewedMe(1);
        RecyclerView list = FeedSteps.list(viewedMe);
        // The first card's hi button; its first use asks for confirmation.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSayHi).performClick();
        driver.run(300);
        driver.tap("Confirm");
        // 100 + the 5 login bonus - 10 for the hi.
        driver.waitFor("the hi", 10000, () -> AppRoutes.credits(me) == 95);
        // The hi reached Sara, user 2.
        assertTrue(AppRoutes.userJson(2).contains("\"unread_charms_count\":1"));
    }

    @Test
    public void aCardOpensTheProfileWhoseLikeReachesTheServer() {
        openViewedMe(1);
        FeedSteps.tapCard(driver, FeedSteps.list(viewedMe), 0);
        FeedProfileActivity profile = driver.waitFor(FeedProfileActivity.class);
        driver.waitFor("the profile", 10000, () -> driver.describe().contains("Sara, 19"));
        // The profile belongs to user 2, and its like raises that user's fans count on the server.
        assertEquals(2, profile.getUserId());
        profile.findViewById(R.id.profile_like).performClick();
        driver.waitFor("the like", 10000, () -> AppRoutes.userJson(2).contains("\"unread_fans_count\":1"));
    }
}
