/*
 * Checks favoriteUser on the main screen against the stub server. A successful favorite takes 5
 * credits on both the server and the session user and records the user id among the reminded ids.
 * With the server in maintenance, the favorite is deducted locally at once and refunded after the
 * failure, and the user stays unfavorited.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.mingle.twine.models.FeedUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.FeedRepository;
import session.SessionManager;
import stubserver.AppRoutes;
import testing.AppDriver;
import testing.MainSteps;
import utils.BlockUtils;

/** BaseTwineActivity's favorite action, as the feed screens call it on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedUserActionsTest {
    private final AppDriver d = new AppDriver();

    @Test
    public void favoriteDeductsAndRecordsAndARefusedOneRefunds() {
        MainActivity main = MainSteps.startOnMeet(d, AppDriver.DEMO_ID); // 105 credits with the login bonus
        main.favoriteUser(FeedRepository.getFeedUser("2"), "profile");
        d.waitFor("favorite recorded", 10000,
                () -> BlockUtils.contains(SessionManager.getInstance().getCurrentUser().getRemindedUserIds(), 2));
        // The login bonus balance of 105 minus the 5 for the favorite gives 100 on the server; the
        // session user must show the same.
        assertEquals(100, AppRoutes.credits(AppDriver.DEMO_ID));
        assertTrue(JsonParser.parseString(AppRoutes.userJson(AppDriver.DEMO_ID)).getAsJsonObject()
                .get("remined_user_ids").toString().contains("2"));
        assertEquals(100, SessionManager.getInstance().getCurrentUser().getCredits());

        // Maintenance mode makes the second favorite's request fail on the stub server.
        AppRoutes.setMaintenance(true);
        FeedUser ali = FeedRepository.getFeedUser("3");
        main.favoriteUser(ali, "profile");
        // The deduction happens before the reply: 100 - 5 = 95 right away; after 1500 ms the
        // failure has restored 100.
        assertEquals(95, SessionManager.getInstance().getCurrentUser().getCredits());
        d.run(1500);
        assertEquals(100, SessionManager.getInstance().getCurrentUser().getCredits());
        assertFalse(ali.isFavorite());
    }
}
