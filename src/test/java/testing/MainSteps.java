/*
 * Drives the main screen for the tests: startOnMeet records today as this user's login-bonus day
 * and turns the pulse dialog off before the logged-in start, then polls until the Meet stack has
 * cards. The lookups chain from the BadgeTabFragment in layoutContent to its first pager page,
 * then its DiscoverTabsFragment, then its MeetFragment. discover and meet give null while a link
 * in that chain is not yet added, which the wait tolerates. stack, topCard and touchSwipe expect
 * the Meet view to exist already.
 */
package testing;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.activities.MainActivity;

import java.util.Calendar;

import app.fans.MeetFragment;
import app.tabs.HomeTabFragment;
import maintabs.BadgeTabFragment;
import maintabs.DiscoverTabsFragment;
import prefs.AppPreferences;
import prefs.UserPreferences;

/** Steps of the main screen tests: the start on Meet, the tab fragments, the Meet card stack and its swipe. */
public final class MainSteps {
    private MainSteps() {
    }

    /** The main screen from the app's start, the Meet stack showing cards (the day's dialogs seen). */
    public static MainActivity startOnMeet(AppDriver d, int userId) {
        Context ctx = AppDriver.app();
        UserPreferences.getInstance().setLoginBonusDay(ctx, userId, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        AppPreferences.getInstance().setShowPulseDialog(ctx, false);
        MainActivity main = d.startLoggedIn(userId);
        // The && order matters: stack dereferences meet(main).getView() without checks, so it may
        // only run once both are known to be non-null.
        d.waitFor("Meet cards", 20000, () -> meet(main) != null && meet(main).getView() != null
                && stack(main).getChildCount() > 0);
        return main;
    }

    public static BadgeTabFragment tabs(FragmentActivity a) {
        return (BadgeTabFragment) a.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    public static DiscoverTabsFragment discover(FragmentActivity a) {
        // A fragment must be added before getChildFragmentManager, which throws otherwise. The tag
        // is the one a FragmentPagerAdapter gives page 0 of the pager with id viewPager.
        Fragment home = tabs(a).isAdded() ? tabs(a).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") : null;
        return home instanceof HomeTabFragment && home.isAdded()
                ? (DiscoverTabsFragment) home.getChildFragmentManager().findFragmentById(R.id.home_tab_container) : null;
    }

    public static MeetFragment meet(FragmentActivity a) {
        DiscoverTabsFragment discover = discover(a);
        return discover == null ? null : discover.getMeetFragment();
    }

    public static SwipePlaceHolderView stack(FragmentActivity a) {
        // Throws NullPointerException if Meet or its view is not there yet, so call it only after
        // startOnMeet's wait.
        return meet(a).getView().findViewById(R.id.swipeView);
    }

    /** The top card's view (the stack draws it last). */
    public static View topCard(FragmentActivity a) {
        SwipePlaceHolderView stack = stack(a);
        // Gives null on an empty stack.
        return stack.getChildCount() == 0 ? null : stack.getChildAt(stack.getChildCount() - 1);
    }

    public static String topCardName(FragmentActivity a) {
        View card = topCard(a);
        TextView name = card == null ? null : card.findViewById(R.id.cardName);
        // Gives null when there is no card or the card has no cardName view.
        return name == null ? null : name.getText().toString();
    }

    /** Drags the top card across half the stack: right swipes it in, left out. */
    public static void touchSwipe(AppDriver d, FragmentActivity a, boolean right) {
        SwipePlaceHolderView s = stack(a);
        // For a 1000×800 stack the drag starts at (500, 400) with steps of ±100, so five moves end
        // at x = 1000 (right) or x = 0 (left), half the width away.
        float y = s.getHeight() / 2f, x = s.getWidth() / 2f, step = (right ? 1 : -1) * s.getWidth() / 10f;
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0));
        }
        // The up event comes 10 ms after the last move, at the end point, so the gesture reads as
        // one steady drag.
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + step * 5, y, 0));
        // Waits 600 ms through the driver so the swipe can finish before the caller reads the
        // stack.
        d.run(600);
    }
}
