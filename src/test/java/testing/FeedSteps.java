package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;

import app.fans.ViewedMeFragment;
import prefs.AppPreferences;
import prefs.UserPreferences;
import stubserver.AppRoutes;

/** Steps the feed-list tests share: a logged-in start, finding fragments and tapping texts. */
public final class FeedSteps {
    private FeedSteps() {
    }

    /** A new account on the stub server (name, then key/value pairs for AppRoutes.createAccount). */
    public static int account(String name, Object... fields) {
        Map<String, Object> f = new HashMap<>();
        f.put("name", name);
        f.put("gender", "male");
        for (int i = 0; i < fields.length; i += 2) {
            f.put((String) fields[i], fields[i + 1]);
        }
        return AppRoutes.createAccount(f);
    }

    /** Starts the app from its launcher as this user and returns the main screen (today's picks closed). */
    public static MainActivity startMain(AppDriver driver, int userId) {
        Context app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setToken(app, AppRoutes.tokenOf(userId));
        // Storage was granted at an earlier start (PermissionHelper remembers asks for the process).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Today's picks were seen already.
        UserPreferences.getInstance().setDailyLikeSetDay(app, userId, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        driver.launch();
        MainActivity main = driver.waitFor(MainActivity.class);
        // The day's login bonus dialog is closed first.
        String ok = app.getString(R.string.tw_ok);
        driver.waitFor("the login bonus", 10000, () -> driver.describe().contains(ok));
        tap(driver, ok);
        return main;
    }

    /** The device's camera app takes a picture for CameraActivity, whose result goes back to its opener. */
    public static void takePicture(AppDriver driver) {
        Activity camera = driver.waitFor(CameraActivity.class);
        Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, picture);
        returnResult(driver, camera);
    }

    /** Once this activity has finished, hands its result to the activity below, as Android would. */
    public static void returnResult(AppDriver driver, Activity callee) {
        driver.waitFor("the screen to close", 5000, () -> driver.top() != callee);
        shadowOf(driver.top()).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        driver.run(300);
    }

    /** The Viewed-me page of Discover, from the app's start as this user, once it shows `count` viewers. */
    public static ViewedMeFragment viewedMe(AppDriver driver, int userId, int count) {
        MainActivity main = startMain(driver, userId);
        tap(driver, main.getResources().getStringArray(R.array.tw_tab_text_with_online)[2]);
        ViewedMeFragment viewedMe = fragment(main, ViewedMeFragment.class);
        driver.waitFor("the viewers", 10000, () -> list(viewedMe).getAdapter().getItemCount() == count);
        return viewedMe;
    }

    /** The first fragment of this type in the activity's fragment tree. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The first RecyclerView in the fragment's view. */
    public static RecyclerView list(Fragment fragment) {
        return first(fragment.getView(), RecyclerView.class);
    }

    static <V extends View> V first(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down to refresh, as the user's swipe would. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger drag across the view, from x to x at mid-height. */
    public static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Taps the card at this adapter position. */
    public static void tapCard(AppDriver driver, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        driver.run(300);
    }

    /** Taps the shown view (top activity or a dialog) whose text is this. */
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
        // As a touch would: the first clickable view from the text up takes it.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.run(300);
    }

    static View withText(View view, String text) {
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
