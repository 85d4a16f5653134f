package maintabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Base of the app's fragments. The view comes from the first content hook that returns one (subclasses
 * use three names for it). The fragment is on EventBus while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        if (view == null) view = createContentView(inflater, container, savedInstanceState);
        if (view == null) view = createView(inflater, container, savedInstanceState);
        return view;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Overridden by screens that rebuild when the power account changes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPowerAccountUpdatedEvent event) {
    }

    /** Runs the action with the activity, if the fragment has one. */
    public void withActivity(Consumer<FragmentActivity> action) {
        FragmentActivity activity = getActivity();
        if (activity != null) action.accept(activity);
    }

    /** Runs the action only while the fragment is added to a living activity. */
    public void runWithActivity(Consumer<FragmentActivity> action) {
        FragmentActivity activity = getActivity();
        if (isAdded() && activity != null && !activity.isFinishing()) action.accept(activity);
    }

    public void showProgress(boolean cancellable) {
        if (getActivity() instanceof BaseTwineActivity) ((BaseTwineActivity) getActivity()).showProgress(cancellable);
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseTwineActivity) ((BaseTwineActivity) getActivity()).dismissProgress();
    }

    /** Asks to block the user, or to unblock one already blocked (confirmation, server, toast). */
    public void blockUser(FeedUser user) {
        runWithActivity(activity -> {
            if (activity instanceof BaseTwineActivity) ((BaseTwineActivity) activity).confirmBlockOrUnblock(user);
        });
    }

    /** Starts an intent for this fragment (BaseTwineActivity hands the camera screen here). */
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }
}
