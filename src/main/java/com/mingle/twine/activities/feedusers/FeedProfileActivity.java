/*
 * Loads one user's profile from the API by the id in the intent and fills in name, place, about
 * text and a media pager. The action row stays invisible until the profile arrives; like and say
 * hi call the base activity and then redraw, while message opens a conversation with the loaded
 * user's details. bindActions is the single place that redraws button state from feedUser, and
 * both onMatched and FeedUserChangeEvent go through it. The request is tied to the activity
 * lifecycle through AutoDispose.
 */
package com.mingle.twine.activities.feedusers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import api.ApiService;
import app.inbox.FeedUserMediaPagerAdapter;

import com.innovate.IranCupid.R;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.eventbus.FeedUserChangeEvent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import media.MediaViewerActivity;

/** Another user's profile from the server: name, age, place, photos and videos; like, say hi, message. */
public class FeedProfileActivity extends BaseTwineActivity {
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_SOURCE = "source";
    /**
     * 0 when the intent carries no id.
     */
    private int userId;
    private String source;
    /**
     * Null until showUser runs, and it stays null if the request fails; bindActions treats null as
     * not loaded.
     */
    private FeedUser feedUser;

    public static void start(Activity activity, int userId, String source) {
        activity.startActivity(new Intent(activity, FeedProfileActivity.class)
                .putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_SOURCE, source));
    }

    public static void open(Activity activity, int userId, String source) {
        start(activity, userId, source);
    }

    public int getUserId() {
        return userId;
    }

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_feed_profile);
        MyFansActivity.setUpToolbar(this, R.string.tw_profile);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        findViewById(R.id.profile_like).setOnClickListener(v -> {
            // The class name, not the source from the intent, is passed as the source argument.
            likeUser(feedUser, false, getClass().getName());
            // Redraws at once, so the like button shows feedUser.isLiked() as it stands after
            // likeUser returns.
            bindActions();
        });
        findViewById(R.id.profile_say_hi).setOnClickListener(v -> {
            sayHi(feedUser, getClass().getName());
            bindActions();
        });
        findViewById(R.id.profile_message).setOnClickListener(v -> InboxConversationActivity.start(this, feedUser.getId(),
                feedUser.getInboxUserId(), feedUser.getDisplayName(), feedUser.getGender(), feedUser.getAvatarUrl(),
                feedUser.isOnline(), true, source));
        // AutoDispose disposes the request at the lifecycle event matching the one at
        // subscription, so showUser does not run on a finished screen; on error only the name
        // field shows the load error text and the action row stays hidden.
        ApiService.getApi().getUserProfile(userId)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::showUser, e -> ((TextView) findViewById(R.id.profile_name)).setText(R.string.tw_error_load_list));
    }

    private void showUser(FeedUser user) {
        feedUser = user;
        TextView name = findViewById(R.id.profile_name);
        // The age shows only when positive: "Alex" aged 27 becomes "Alex, 27", while age 0 gives
        // just "Alex".
        name.setText(user.getAge() > 0 ? user.getDisplayName() + ", " + user.getAge() : user.getDisplayName());
        ((TextView) findViewById(R.id.profile_location)).setText(user.getLocation(""));
        ((TextView) findViewById(R.id.profile_about)).setText(user.getAboutMe());
        ViewPager2 pager = findViewById(R.id.profile_media);
        pager.setAdapter(new FeedUserMediaPagerAdapter(getSupportFragmentManager(), getLifecycle(), user,
                MediaViewerActivity.mediaOf(user)));
        bindActions();
    }

    /** The buttons show what was done already; they wait for the profile. */
    private void bindActions() {
        boolean loaded = feedUser != null;
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
        // profile loads.
        findViewById(R.id.profile_actions).setVisibility(loaded ? View.VISIBLE : View.INVISIBLE);
        if (loaded) {
            findViewById(R.id.profile_like).setSelected(feedUser.isLiked());
            findViewById(R.id.profile_say_hi).setSelected(feedUser.isSayHiSent());
            findViewById(R.id.profile_matched).setVisibility(feedUser.matched ? View.VISIBLE : View.GONE);
        }
    }

    /** A match with this user (from the chat server) shows on the profile. */
    public void onMatched(int matchedUserId, int matchedInboxUserId) {
        // Ignored before the profile loads or when the id belongs to another user.
        if (feedUser != null && matchedUserId == userId) {
            feedUser.setMatched(true);
            bindActions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedUserChangeEvent event) {
        // Only events for this profile's user cause a redraw; nothing from the event itself is
        // applied, since bindActions reads feedUser as it is.
        if (event.getUserId() == userId) {
            bindActions();
        }
    }
}
