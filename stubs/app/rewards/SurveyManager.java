/*
 * Stand-in for the outside rewarded-survey service (its SDK is not available here). It names a
 * provider, but no survey is reachable, so a started survey reports "not available" unless a test
 * sets another answer (see Answer).
 */
package app.rewards;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SurveyManager {
    /** The service's answer to startSurvey; tests may change it. */
    public enum Answer { NOT_ELIGIBLE, NOT_AVAILABLE, COMPLETED, INITIALIZING, USER_NOT_ELIGIBLE }

    public static Answer answer = Answer.NOT_AVAILABLE;
    /** The provider the service names (null: no provider, so no survey is offered). */
    public static Object provider = "stand-in";

    private final Handler main = new Handler(Looper.getMainLooper());
    private SurveyListener listener;

    public void register(Activity activity, SurveyListener listener) {
        this.listener = activity != null ? listener : null;
    }

    public void release() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }

    public void startSurvey() {
        final Answer a = answer;
        main.post(() -> {
            SurveyListener l = listener;
            if (l == null) return;
            switch (a) {
                case NOT_ELIGIBLE: l.onNotEligible(); break;
                case COMPLETED: l.onCompleted(); break;
                case INITIALIZING: l.onInitializing(); break;
                case USER_NOT_ELIGIBLE: l.onUserNotEligible(); break;
                default: l.onNotAvailable();
            }
        });
    }

    public interface SurveyListener {
        void onNotEligible();

        void onNotAvailable();

        void onCompleted();

        void onInitializing();

        void onUserNotEligible();
    }
}
