/*
 * Robolectric tests of the feed filter screen. Each test seeds a male account and its saved search
 * on the stub server, logs in, dismisses the first dialog and opens the filter from Meet. It then
 * changes a control, leaves, and waits for the server's stored user JSON and Meet's cached page to
 * reflect the new range, distance or country.
 */
package app.fans;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.UpgradeDialog;
import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.feedusers.FeedFilterActivity;
import com.mingle.twine.activities.selection.CountrySelectionActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.views.customviews.AgeRangeSeekBar;
import com.mingle.twine.views.customviews.DistanceSelector;

import repository.FeedRepository;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.FeedSteps;
import testing.InboxSteps;

/** The feed filter, opened by Meet's filter button: the saved range, saving a new one, countries. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Id of the account that openFilter creates, read later to check what the server saved.
     */
    private int me;

    /**
     * The range is "min,max", as the server stores it. The countries are passed straight to the
     * stub's saved search.
     */
    private FeedFilterActivity openFilter(String range, String... countries) {
        me = AppDriver.account("Me", "gender", "male");
        AppRoutes.setSearch(me, range, countries);
        driver.startLoggedIn(me);
        // Dismisses the login dialog so the Filter button can be reached.
        driver.tap("OK");
        driver.tap("Filter");
        FeedFilterActivity filter = driver.waitFor(FeedFilterActivity.class);
        // Lets the screen lay out so the bars have a width before they are dragged.
        driver.run(500);
        return filter;
    }

    @Test
    public void changingTheAgeRangeSavesItAndMeetsNextPageIsInsideIt() {
        FeedFilterActivity filter = openFilter("18,99");
        AgeRangeSeekBar bar = filter.findViewById(R.id.ageRangeSeekBar);
        // Touch offset from each end of the bar: 12 dp scaled by screen density. The track runs
        // from radius to width minus radius.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        // The highest-age thumb from 99 to 30.
        FeedSteps.drag(bar, bar.getWidth() - radius, radius + (bar.getWidth() - 2 * radius) * 12 / 81f);
        // The 18–99 track spans 81 years, so a point 12/81 of its length from the left lands on 18
        // + 12 = 30. The check max < 35 below allows for rounding in the drag.
        int max = bar.getCurrentMax();
        assertTrue(driver.describe(), driver.describe().contains("18 - " + max) && max < 35);
        // The user leaves at once; the save still reaches the server and Meet.
        driver.back();
        // Polls the stub server's user JSON, because the save completes after the screen has
        // closed.
        driver.waitFor("the saved range", 10000, () -> AppRoutes.userJson(me).contains("\"range\":\"18," + max + "\""));
        driver.waitFor(MainActivity.class);
        // Meet reloads with the new range. The page passes only if it is not empty and every
        // cached card is at or below the chosen maximum age.
        driver.waitFor("Meet's new page", 10000, () -> {
            List<FeedUser> cards = FeedRepository.loadCached().blockingGet();
            return !cards.isEmpty() && cards.stream().allMatch(u -> u.getAge() <= max);
        });
    }

    /** A new distance (km) is saved, and Meet's next page holds only the users within it. */
    @Test
    public void changingTheDistanceLeavesOnlyUsersWithinIt() {
        // Both new accounts are 60, inside the 55–65 range set below, so only distance can
        // separate them. Far posts its own location first.
        int near = AppDriver.account("Near", "age", 60);
        InboxSteps.chat(AppDriver.account("Far", "age", 60), "POST", "users/location", "{\"latitude\":0,\"longitude\":1}");
        DistanceSelector distance = openFilter("55,65").findViewById(R.id.distanceSelector);
        // Dragging to the middle of the selector is expected to save 10, as the wait below checks.
        FeedSteps.drag(distance, distance.getWidth() / 2f, 0);
        driver.back();
        driver.waitFor("the saved distance", 10000, () -> AppRoutes.userJson(me).contains("\"looking_for_distance\":10,"));
        driver.waitFor(MainActivity.class);
        driver.waitFor("Meet's new page", 10000, () -> {
            List<FeedUser> cards = FeedRepository.loadCached().blockingGet();
            // Exactly one card must remain, and it must be Near.
            return cards.size() == 1 && cards.get(0).getId() == near;
        });
    }

    /** The filter opens with the saved range; a country is picked, then at the limit the upgrade dialog shows. */
    @Test
    public void theSavedRangeShowsAndACountryIsPickedThenAtTheLimitTheUpgradeDialogShows() {
        FeedFilterActivity filter = openFilter("25,40");
        String screen = driver.describe();
        // The saved "25,40" shows both as the bar's label and in the summary sentence.
        assertTrue(screen, screen.contains("25 - 40") && screen.contains("Show me people aged 25 to 40"));
        driver.tap("Country");
        CountrySelectionActivity picker = driver.waitFor(CountrySelectionActivity.class);
        ListView list = picker.findViewById(R.id.country_list);
        // Picks the list's second row, which the wait below expects the server to record as CA.
        list.performItemClick(list.getChildAt(1), 1, 1);
        picker.findViewById(R.id.country_done).performClick();
        // Hands the picker's result back to the filter screen.
        FeedSteps.returnResult(driver, picker);
        driver.waitFor("the saved country", 10000, () -> AppRoutes.userJson(me).contains("\"looking_for_countries\":[\"CA\"]"));
        driver.tap("Country");
        driver.run(300);
        // The second tap keeps the filter screen on top instead of opening the picker, and the
        // upgrade dialog is added to it.
        assertSame(filter, driver.top());
        assertNotNull(AppDriver.fragment(filter, UpgradeDialog.class));
    }
}
