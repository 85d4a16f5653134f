package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiService;
import app.core.PendingUiQueue;
import stubserver.StubServer;

/**
 * Runs the app as a user would under Robolectric: starts the stub server (once per sandbox), launches
 * the launcher activity from the manifest and follows every activity the app starts, finishes or
 * returns to, while the main looper and real background threads run.
 */
public final class AppDriver {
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
            previous.closeAll();
        }
        previous = this;
        // The process-wide dialog queue starts empty, as in a new process.
        PendingUiQueue.getInstance().clear();
        server().reset();
        ApiService.reset();
    }

    private void closeAll() {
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
        Application app = RuntimeEnvironment.getApplication();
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
        Application app = RuntimeEnvironment.getApplication();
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
