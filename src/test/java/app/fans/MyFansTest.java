package app.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.GetCoinsDialog;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.feedusers.FeedProfileActivity;
import com.mingle.twine.activities.feedusers.MyFansActivity;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;

import stubserver.AppRoutes;
import testing.AppDriver;
import testing.FeedSteps;

/** My fans, opened from the new-fan notice: the grid, unlocking with credits or an ad, the upload. */
@RunWith(RobolectricTestRunner.class)
public class MyFansTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    private MyFansFragment fans;

    /** A user with these credits whom the first `count` seeded users like, on the fans screen. */
    private int openFans(int credits, int count) {
        int me = showFanNotice(credits, count);
        driver.tap("Sara likes you");
        fans = AppDriver.fragment(driver.waitFor(MyFansActivity.class), MyFansFragment.class);
        driver.waitFor("the fans", 10000, () -> fans.getAdapter().getItemCount() > 0 || driver.describe().contains("No fans"));
        return me;
    }

    /** The same user on the main screen, showing the new-fan notice that opens My fans. */
    private int showFanNotice(int credits, int count) {
        int me = AppDriver.account("Me", "gender", "male", "credits", credits);
        for (int i = 2; i < 2 + count; i++) {
            AppRoutes.act(i, "like", me);
        }
        driver.startLoggedIn(me);
        driver.tap("OK");
        EventBus.getDefault().post(new NewFanNotificationEvent("Sara likes you", 1));
        // The notice closes itself after 2 s of the app's clock, which runs faster than the test's.
        driver.waitFor("the notice", 5000, () -> driver.describe().contains("Sara likes you"));
        return me;
    }

    @Test
    public void fansLoadIntoTheGridAndPage() {
        openFans(30, 12);
        RecyclerView list = FeedSteps.list(fans);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(10, fans.getAdapter().getItemCount());
        // Locked fans show only the name's first letter (the newest first: Dariush).
        assertTrue(driver.describe(), driver.describe().contains("D...") && !driver.describe().contains("Dariush"));
        list.scrollBy(0, 10000);
        driver.waitFor("the next page", 10000, () -> fans.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedFirstLoadShowsTheError() {
        showFanNotice(30, 3);
        AppRoutes.setMaintenance(true);
        driver.tap("Sara likes you");
        MyFansActivity screen = driver.waitFor(MyFansActivity.class);
        driver.waitFor("the error", 10000, () -> driver.describe().contains(screen.getString(R.string.tw_error_load_list)));
    }

    @Test
    public void unlockingWithARuleTakesTheCreditsAndShowsSuccess() {
        int me = openFans(150, 3);
        driver.tap("See my fans");
        driver.tap("1 week");
        driver.waitFor("the success dialog", 10000, () -> driver.describe().contains("My fans unlocked for 1 week"));
        // 150 + the 5 login bonus - 100 for a week.
        assertEquals(55, AppRoutes.credits(me));
        assertTrue(driver.describe(), driver.describe().contains("Sara"));
        // An unlocked fan opens that user's profile.
        FeedSteps.tapCard(driver, FeedSteps.list(fans), 0);
        assertEquals(4, driver.waitFor(FeedProfileActivity.class).getUserId());
    }

    @Test
    public void tooFewCreditsShowsItsDialog() {
        int me = openFans(20, 3);
        driver.tap("See my fans");
        driver.tap("1 week");
        driver.run(500);
        assertNotNull(AppDriver.fragment(driver.top(MyFansActivity.class), GetCoinsDialog.class));
        assertEquals(25, AppRoutes.credits(me));
    }

    @Test
    public void aFreeUnlockThroughTheAdUnlocksTheFanUntilNoneAreLeft() {
        int me = openFans(30, 4);
        RecyclerView list = FeedSteps.list(fans);
        // Three free unlocks a day: Mina, Ali and Sara (the newest fan first).
        String[] names = {"Mina", "Ali", "Sara"};
        for (int i = 0; i < 3; i++) {
            FeedSteps.tapCard(driver, list, i + 1);
            driver.tap("Confirm");
            String name = names[i];
            driver.waitFor(name + " unlocked", 10000, () -> driver.describe().contains(name));
        }
        assertTrue(AppRoutes.userJson(me).contains("\"number_of_remaining_fans_to_unlock_today\":0"));
        FeedSteps.tapCard(driver, list, 0);
        driver.tap("Confirm");
        driver.run(300);
        assertEquals("You have no free unlocks left today", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.describe().contains("R..."));
    }

    @Test
    public void aPhotoResultUploads() {
        int me = openFans(30, 0);
        driver.tap("Upload a photo or video");
        FeedSteps.takePicture(driver);
        driver.waitFor("the upload", 10000, () -> AppRoutes.userJson(me).contains("/files/"));
    }
}
