package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.innovate.IranCupid.R;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mingle.twine.activities.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.core.PendingUiQueue;
import app.fans.MeetFragment;
import app.tabs.HomeTabFragment;
import maintabs.BadgeTabFragment;
import maintabs.DiscoverTabsFragment;
import prefs.AppPreferences;
import prefs.UserPreferences;
import stubserver.AppRoutes;

/** Steps of the main screen tests: a logged-in start, the tab fragments, the Meet card stack, taps by text. */
public final class MainSteps {
    /** The stub server's first account (the demo user). */
    public static final int DEMO_ID = 1;

    private MainSteps() {
    }

    /** Stores the user's token, as after a login; with seen = true the day's dialogs count as shown. */
    public static void logIn(int userId, boolean seen) {
        Context ctx = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setToken(ctx, AppRoutes.tokenOf(userId));
        // A returning user granted the splash's storage permission on an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PendingUiQueue.getInstance().clear(); // left from an earlier test in this sandbox
        if (seen) {
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            UserPreferences.getInstance().setLoginBonusDay(ctx, userId, today);
            UserPreferences.getInstance().setDailyLikeSetDay(ctx, userId, today);
            AppPreferences.getInstance().setShowPulseDialog(ctx, false);
        }
    }

    /** Launcher → Splash → MainActivity with the Meet stack showing cards (the day's dialogs seen). */
    public static MainActivity startOnMeet(AppDriver d, int userId) {
        logIn(userId, true);
        d.launch();
        MainActivity main = d.waitFor(MainActivity.class);
        d.waitFor("Meet cards", 20000, () -> meet(main) != null && meet(main).getView() != null
                && stack(main).getChildCount() > 0);
        return main;
    }

    public static BadgeTabFragment tabs(FragmentActivity a) {
        return (BadgeTabFragment) a.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
    }

    public static DiscoverTabsFragment discover(FragmentActivity a) {
        Fragment home = tabs(a).isAdded() ? tabs(a).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0") : null;
        return home instanceof HomeTabFragment && home.isAdded()
                ? (DiscoverTabsFragment) home.getChildFragmentManager().findFragmentById(R.id.home_tab_container) : null;
    }

    public static MeetFragment meet(FragmentActivity a) {
        DiscoverTabsFragment discover = discover(a);
        return discover == null ? null : discover.getMeetFragment();
    }

    public static SwipePlaceHolderView stack(FragmentActivity a) {
        return meet(a).getView().findViewById(R.id.swipeView);
    }

    /** The top card's view (the stack draws it last). */
    public static View topCard(FragmentActivity a) {
        SwipePlaceHolderView stack = stack(a);
        return stack.getChildCount() == 0 ? null : stack.getChildAt(stack.getChildCount() - 1);
    }

    public static String topCardName(FragmentActivity a) {
        View card = topCard(a);
        TextView name = card == null ? null : card.findViewById(R.id.cardName);
        return name == null ? null : name.getText().toString();
    }

    /** Drags the top card across half the stack: right swipes it in, left out. */
    public static void touchSwipe(AppDriver d, FragmentActivity a, boolean right) {
        SwipePlaceHolderView s = stack(a);
        float y = s.getHeight() / 2f, x = s.getWidth() / 2f, step = (right ? 1 : -1) * s.getWidth() / 10f;
        long t = SystemClock.uptimeMillis();
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0));
        }
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + step * 5, y, 0));
        d.run(600);
    }

    /** Taps the shown view (in the activity or a dialog) whose text is this; fails if none. */
    public static void tap(AppDriver d, String text) {
        View view = find(d.top().getWindow().getDecorView(), text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (view == null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), text);
        }
        if (view == null) throw new AssertionError("no \"" + text + "\" on screen: " + d.describe());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        d.run(300);
    }

    /** Taps the shown view of this id (the activity's first, else a dialog's); fails if none. */
    public static void tapId(AppDriver d, int id) {
        View view = shown(d.top().getWindow().getDecorView().findViewById(id));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (view == null && dialog.isShowing()) view = shown(dialog.findViewById(id));
        }
        if (view == null) throw new AssertionError("no view " + id + " on screen: " + d.describe());
        view.performClick();
        d.run(300);
    }

    private static View shown(View view) {
        return view != null && view.isShown() ? view : null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Finishes every activity so its fragments leave EventBus before the next test. */
    public static void finishAll(AppDriver d) {
        for (Activity a = d.top(); a != null; a = d.top()) {
            a.finish();
            d.follow();
        }
    }
}
