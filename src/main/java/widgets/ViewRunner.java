package widgets;

import android.view.View;

public final class ViewRunner {
    private ViewRunner() {
    }

    /** Runs the action on each tap of the view. */
    public static void setOnClick(View view, Runnable action) {
        view.setOnClickListener(v -> action.run());
    }
}
