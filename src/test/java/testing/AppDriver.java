package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.services.ForegroundOnlyLocationService;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import api.ApiService;
import app.core.PendingUiQueue;
import app.core.UserAccountManager;
import prefs.AppPreferences;
import prefs.UserPreferences;
import session.SessionManager;
import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * Runs the app as a user would under Robolectric: starts the stub server (once per sandbox), launches
 * the launcher activity from the manifest and follows every activity the app starts, finishes or
 * returns to, while the main looper and real background threads run. As a test's @Rule it finishes
 * the test's activities at its end, so they leave the app-wide EventBus before the class's next test.
 */
public final class AppDriver extends ExternalResource {
    /** The stub server's first account (the demo user). */
    public static final int DEMO_ID = 1;
    private static StubServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Object answeredRequest;
    /** How the user answers the app's permission requests. */
    public boolean grantPermissions = true;

    /** The shared stub server, with fresh state, and the app's API pointed at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("twine.api.url", server.url());
        }
        return server;
    }

    /** The previous test's driver: its activities would still hear the app-wide EventBus. */
    private static AppDriver previous;

    public AppDriver() {
        if (previous != null) {
            previous.finishAll();
        }
        previous = this;
        // As a new process: no session, queued notice or shown sale card in memory; storage granted on an earlier run
        // (PermissionHelper's record of asked permissions outlives a test).
        SessionManager.getInstance().clear();
        PendingUiQueue.getInstance().clear();
        ReflectionHelpers.setField(UserAccountManager.getInstance(), "saleEventCardShown", false);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server().reset();
        ApiService.reset();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new account on the stub server: its name (null: the server's), then key/value pairs for AppRoutes.createAccount. */
    public static int account(String name, Object... fields) {
        Map<String, Object> f = new HashMap<>();
        if (name != null) {
            f.put("name", name);
        }
        for (int i = 0; i < fields.length; i += 2) {
            f.put((String) fields[i], fields[i + 1]);
        }
        return AppRoutes.createAccount(f);
    }

    /** Stores the user's auth token, as after a login. */
    public static void logIn(int userId) {
        AppPreferences.getInstance().setToken(app(), AppRoutes.tokenOf(userId));
    }

    /** This user starts the app from its launcher, today's picks closed already, and reaches the main screen. */
    public MainActivity startLoggedIn(int userId) {
        logIn(userId);
        UserPreferences.getInstance().setDailyLikeSetDay(app(), userId, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        launch();
        return waitFor(MainActivity.class);
    }

    @Override
    protected void after() {
        finishAll();
    }

    /** Finishes every activity, so their fragments leave the app-wide EventBus. */
    public void finishAll() {
        try {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
            follow();
        } catch (RuntimeException e) {
            // left from the previous test's state; nothing to close
        }
        stack.clear();
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() {
        Application app = app();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts an activity as the app would with this intent. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty() && !top().isFinishing()) {
                stackTop().pause().stop();
            }
            stack.add(controller);
            controller.setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stackTop().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        return type.isInstance(top()) ? (T) top() : null;
    }

    private ActivityController<? extends Activity> stackTop() {
        return stack.get(stack.size() - 1);
    }

    /** Lets time pass: the main looper runs what is due, background threads work, activities follow. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the condition holds; fails after the timeout (real milliseconds). */
    public void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; on screen: " + describe());
            }
            step();
        }
    }

    /** Waits until the top activity is of this type and returns it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        waitFor(type.getSimpleName(), 15000, () -> type.isInstance(top()));
        return top(type);
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Builds activities the app started and drops those it finished, resuming the one below. */
    public void follow() {
        Application app = app();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> c : stack) {
                    c.get().finish();
                }
            }
            start(next);
        }
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
                removed = true;
            }
        }
        if (removed && !stack.isEmpty() && !top().isFinishing()) {
            stackTop().restart().resume();
        }
        answerPermissionRequest();
    }

    /** Answers the top activity's pending permission request as the user would. */
    private void answerPermissionRequest() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredRequest) {
            return;
        }
        answeredRequest = request;
        int[] results = new int[request.requestedPermissions.length];
        if (grantPermissions) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits for a fragment of this type (a dialog shown, a page made) on the top activity. */
    public <T extends Fragment> T waitForFragment(Class<T> type) {
        waitFor(type.getSimpleName(), 15000, () -> fragment(top(), type) != null);
        return fragment(top(), type);
    }

    /** The first fragment of this type with a view in the activity's fragment tree, or null. */
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        return activity instanceof FragmentActivity ? find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type) : null;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            T found = type.isInstance(f) && f.getView() != null ? type.cast(f)
                    : f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen or a dialog shows this text. */
    public void waitForText(String text) {
        waitFor("\"" + text + "\"", 15000, () -> describe().contains(text));
    }

    /** Waits for a shown view with this text and taps it as a touch would: the first clickable view from it up. */
    public void tap(String text) {
        View view = waitForView(text, root -> withText(root, text));
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for a shown view with this id and taps it. */
    public void tap(int id) {
        waitForView("view " + id, root -> {
            View v = root.findViewById(id);
            return v != null && v.isShown() ? v : null;
        }).performClick();
    }

    public void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Waits for a view that `in` finds in a shown dialog (the newest first) or else the top activity. */
    private View waitForView(String what, Function<View, View> in) {
        View[] found = {null};
        waitFor(what, 15000, () -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = dialogs.get(i).isShowing() ? in.apply(dialogs.get(i).getWindow().getDecorView()) : null;
            }
            if (found[0] == null) {
                found[0] = in.apply(top().getWindow().getDecorView());
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown view with this text, the one drawn on top (the last child) first. */
    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The location service, created and bound as the system would (Robolectric binds none itself). */
    public static ServiceController<ForegroundOnlyLocationService> locationService() {
        ServiceController<ForegroundOnlyLocationService> service = Robolectric.buildService(ForegroundOnlyLocationService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), ForegroundOnlyLocationService.class), service.get().onBind(null));
        return service;
    }

    /** Recreates the top activity as a rotation does (state saved and restored); returns the new instance. */
    public Activity recreate() {
        stackTop().recreate();
        return top();
    }

    /** Presses back on the top activity. */
    public void back() {
        top().onBackPressed();
        follow();
    }

    /** The top activity's name and the texts its window shows. */
    public String describe() {
        Activity activity = top();
        if (activity == null) {
            return "no activity";
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collectTexts(dialog.getWindow().getDecorView(), texts);
            }
        }
        return activity.getClass().getName() + " " + texts;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
