package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.mymedia.CameraActivity;

import app.fans.ViewedMeFragment;

/** Steps the feed-list tests share: Viewed me, lists, the camera's result, touches. */
public final class FeedSteps {
    private FeedSteps() {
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
        MainActivity main = driver.startLoggedIn(userId);
        driver.tap("OK");
        driver.tap(main.getResources().getStringArray(R.array.tw_tab_text_with_online)[2]);
        ViewedMeFragment viewedMe = driver.waitForFragment(ViewedMeFragment.class);
        // A forced load in flight drops further refreshes, so the page is left idle.
        SwipeRefreshLayout swipe = viewedMe.getView().findViewById(R.id.swipe_layout);
        driver.waitFor("the viewers", 10000, () -> list(viewedMe).getAdapter().getItemCount() == count && !swipe.isRefreshing());
        return viewedMe;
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
}
