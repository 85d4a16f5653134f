/*
 * Full-screen match announcement with both users' avatars, a description naming the friend, and
 * buttons to message or close. onCreate reads the friend ids and avatar and looks up an existing
 * inbox conversation. createContentView wires the buttons and calls loadImages, which starts the
 * intro animation and loads the avatars. The friend's name and picture come from the
 * conversation's other user when that user has an avatar. Otherwise they come from a feed user
 * observed through LiveData, which is refetched when missing or older than half an hour.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.core.AccountUtils;
import app.core.GlideUtils;
import app.core.ScreenUtils;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;
import com.mingle.twine.activities.inbox.InboxConversationActivity;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.net.jobs.LoadUserProfileJob;

import java.util.ArrayList;
import java.util.Locale;

import analytics.Analytics;
import session.SessionManager;
import databinding.MatchDialogBinding;

import repository.FeedRepository;

public class MatchDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Called from onDismiss on every dismissal, whichever button or path closed the dialog.
     */
    public interface DismissListener {
        void onDismissed();
    }

    /**
     * Values go into the arguments bundle and are read back in onCreate; the ids default to 0 when
     * absent.
     */
    public static MatchDialog newInstance(int friendUserId, int friendInboxUserId, String friendAvatar) {

        MatchDialog frag = new MatchDialog();
        Bundle args = new Bundle();
        args.putInt("friend_user_id", friendUserId);
        args.putInt("friend_inbox_user_id", friendInboxUserId);
        args.putString("friend_avatar", friendAvatar);
        frag.setArguments(args);
        return frag;

    }

    /**
     * 0 when absent, and loadFeedUser skips the feed lookup for 0.
     */
    private int friendUserId;
    private int friendInboxUserId;
    /**
     * May be null or empty, in which case imgFriend is filled only from inbox or feed data.
     */
    private String friendAvatar;
    private MatchDialogBinding binding;
    private DismissListener dismissListener;
    /**
     * Application singleton, used for its inbox in onCreate and loadImages.
     */
    private TwineApplication app;
    /**
     * Existing conversation with the friend's inbox user, found once in onCreate. It is null when
     * there is no inbox or no such conversation.
     */
    private InboxConversation inboxConversation;
    /**
     * Latest non-null feed user seen by the LiveData observer, used for the new-conversation
     * details and the description.
     */
    private FeedUser feedUser;

    @Override
    public void onClick(View v) {

        if (v == binding.btnSendMessage) {
            FragmentActivity activity = getActivity();
            // Without an attached activity, the send button does nothing: no dismiss and no
            // analytics log.
            if (activity != null) {
                // An existing conversation is opened by id. Otherwise a new one is started, with
                // empty strings and false used for the feed-user fields when no feed user has
                // loaded yet.
                if (inboxConversation != null) {
                    // The host activity must be of the base activity type cast here, or the cast
                    // throws ClassCastException.
                    InboxConversationActivity.openConversation(((BaseTwineActivity) activity), inboxConversation.getId());
                } else {
                    InboxConversationActivity.openNewConversation(
                        ((BaseTwineActivity) activity),
                            friendUserId,
                            friendInboxUserId,
                            feedUser != null ? feedUser.getName() : "",
                            feedUser != null ? feedUser.getGender() : "",
                            feedUser != null ? feedUser.getCountry() : "",
                            feedUser != null && feedUser.isVerified(),
                        false,
                        "matching_dialog"
                    );
                }
                dismiss();
                Analytics.logMatchAction("send msg", friendUserId);
            }
        }
        else if (v == binding.btnNone) {
            dismiss();
            Analytics.logMatchAction("none", friendUserId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set in onCreate, before the dialog is created, so the no-title full-screen style takes
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);

        app = TwineApplication.getInstance();
        Bundle args = getArguments();
        if (args != null) {
            friendUserId = args.getInt("friend_user_id", 0);
            friendInboxUserId = args.getInt("friend_inbox_user_id", 0);
            friendAvatar = args.getString("friend_avatar");
            // With no inbox, no conversation is looked up and loadFeedUser later supplies the
            // friend data.
            if (app.getInbox() != null) {
                inboxConversation = app.getInbox().findConversationByUserId(friendInboxUserId);
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = MatchDialogBinding.inflate(inflater, container, container != null);

        binding.btnNone.setOnClickListener(this);
        binding.btnSendMessage.setOnClickListener(this);

        // Called during view creation, after binding is assigned, because the animations and image
        // loads use binding.
        loadImages();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadImages() {

        // Starts the background fade first; the remaining views are revealed when it ends.
        animateIntro();

        User user = SessionManager.getInstance()
                .getCurrentUser();
        // Skipped when there is no current user; the friend image still loads.
        if (user != null) {
            GlideUtils.getRequestManager(this)
                    .load(user.getPrimaryMediaUrl())
                    .placeholder(R.drawable.tw_image_holder)
                    .error(R.drawable.tw_image_holder)
                    .circleCrop()
                    .into(binding.imgUser);
        }

        // The avatar from the arguments loads first, and an inbox avatar below, when present,
        // loads into the same view and replaces it.
        if (!TextUtils.isEmpty(friendAvatar)) {
            GlideUtils.getRequestManager(this)
                    .load(friendAvatar)
                    .placeholder(R.drawable.tw_image_holder)
                    .error(R.drawable.tw_image_holder)
                    .circleCrop()
                    .into(binding.imgFriend);
        }

        // Inbox data wins. loadFeedUser runs only when there is no conversation or when its other
        // user has no avatar, and then the name also comes from the feed user.
        if (inboxConversation != null) {
            InboxUser inboxUser = app.getInbox().getOtherUser(inboxConversation);
            if (inboxUser != null && !TextUtils.isEmpty(inboxUser.getAvatarUrl())) {
                GlideUtils.getRequestManager(this)
                        .load(inboxUser.getAvatarUrl())
                        .placeholder(R.drawable.tw_image_holder)
                        .error(R.drawable.tw_image_holder)
                        .circleCrop()
                        .into(binding.imgFriend);
                showMatchDescription(inboxUser.getName());
            } else {
                loadFeedUser();
            }
        } else {
            loadFeedUser();
        }
    }

    /**
     * Nothing loads while logged out or when friendUserId is 0.
     */
    private void loadFeedUser() {
        if (SessionManager.getInstance().isLoggedOut()) {
            return;
        }
        if (friendUserId != 0) {
            final LiveData<FeedUser> ld = FeedRepository.getFeedUser(friendUserId);
            // The observer is tied to this fragment's lifecycle and removes itself once it has
            // shown fresh data. Until then it handles each new value the LiveData emits.
            ld.observe(this, new Observer<FeedUser>() {
                @Override
                public void onChanged(FeedUser feedUser) {
                    // Drops late callbacks after the fragment has left its activity, since the
                    // image loads below need getActivity.
                    if (!isAdded() || getActivity() == null) return;
                    // A null emission keeps the previously seen feed user instead of clearing it.
                    if (feedUser != null) {
                        MatchDialog.this.feedUser = feedUser;
                    }
                    // Staleness check in milliseconds, compared against currentTimeMillis: 1800000
                    // ms is 30 minutes. With updatedAt 40 minutes ago, 2400000 > 1800000, so the
                    // profile is refetched and nothing is shown yet. With 10 minutes ago, the
                    // cached data is shown.
                    long halfHourMs = 1800000L;
                    if (MatchDialog.this.feedUser == null
                            || (System.currentTimeMillis() - MatchDialog.this.feedUser.getUpdatedAt()) > halfHourMs) {
                        fetchProfile();
                    } else {
                        // The primary photo is preferred, and a video thumbnail is used only when
                        // there is no photo. With neither, the friend image is left as it is.
                        if (MatchDialog.this.feedUser.getPrimaryPhoto() != null) {
                            String userPhoto = UserPhoto.getDisplayUrl(MatchDialog.this.feedUser.getPrimaryPhoto());
                            GlideUtils.getActivityRequestManager(MatchDialog.this.getActivity())
                                    .load(userPhoto)
                                    .placeholder(R.drawable.tw_image_holder)
                                    .error(R.drawable.tw_image_holder)
                                    .circleCrop()
                                    .into(binding.imgFriend);
                        } else if (MatchDialog.this.feedUser.getPrimaryVideo() != null) {
                            String userVideo = UserVideo.getThumbnailUrl(MatchDialog.this.feedUser.getPrimaryVideo());
                            GlideUtils.getActivityRequestManager(MatchDialog.this.getActivity())
                                    .load(userVideo)
                                    .placeholder(R.drawable.tw_image_holder)
                                    .error(R.drawable.tw_image_holder)
                                    .circleCrop()
                                    .into(binding.imgFriend);
                        }
                        // The name is shown even without a photo or video, and after that the
                        // observer stops listening.
                        showMatchDescription(MatchDialog.this.feedUser.getName());
                        ld.removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Requests a profile load for the one friend id, passed as a string list; the result is not
     * read here.
     */
    private void fetchProfile() {
        ArrayList<String> suids = new ArrayList<>();
        suids.add(String.valueOf(friendUserId));
        LoadUserProfileJob.start(
                suids,
                null,
                false,
                true
        );
    }

    /**
     * Returns without change if the binding is gone or the name is null. Otherwise the name is
     * formatted into the localized template with Locale.US, and boldSpan bolds it in the text.
     */
    private void showMatchDescription(final String friendName) {
        if (binding == null) return;
        if (friendName == null) return;
        Typeface typeface = Typeface.DEFAULT_BOLD;
        String blankDescription = getString(R.string.tw_match_description);
        String formattedDescription = String.format(Locale.US, blankDescription, friendName);
        if (typeface != null) {
            SpannableStringBuilder description = AccountUtils.boldSpan(formattedDescription,
                        typeface, friendName);
            binding.tvDescription.setText(description, TextView.BufferType.SPANNABLE);
        } else {
            binding.tvDescription.setText(formattedDescription);
        }
    }

    /**
     * Fades the background from transparent to opaque over 700 ms, and revealViews runs when it
     * ends, so every other view starts after this fade.
     */
    private void animateIntro() {
        binding.imgBackground.setAlpha(0);
        binding.imgBackground.animate()
                .alpha(1)
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        revealViews();
                    }
                })
                .start();
    }

    /**
     * Screen size is read once from the application context and passed to the slide animations as
     * their starting offsets.
     */
    private void revealViews() {

        final int winWidth = ScreenUtils.getScreenWidth(
                TwineApplication.getInstance()
        );
        final int winHeight = ScreenUtils.getScreenHeight(
                TwineApplication.getInstance()
        );

        // Views are made visible first so they are laid out. Each slide then runs through
        // AccountUtils.runOnPreDraw and takes its view's current position as the end point.
        binding.imgUser.setVisibility(View.VISIBLE);
        binding.imgFriend.setVisibility(View.VISIBLE);
        binding.btnSendMessage.setVisibility(View.VISIBLE);
        binding.btnNone.setVisibility(View.VISIBLE);
        binding.tvDescription.setVisibility(View.VISIBLE);

        AccountUtils.runOnPreDraw(
                binding.imgUser,
                this::animateMainImage
        );

        AccountUtils.runOnPreDraw(
                binding.imgFriend,
                () -> animateLeftImage(winWidth)
        );

        binding.tvDescription.setAlpha(0f);
        binding.tvDescription.animate()
                .alpha(1f)
                .setDuration(500)
                .start();

        AccountUtils.runOnPreDraw(
                binding.btnSendMessage,
                () -> animateSendButton(winHeight)
        );

        AccountUtils.runOnPreDraw(
            binding.btnNone,
                () -> animateNoneButton(winHeight)
        );
    }

    /**
     * Reads the laid-out x as the target, jumps the view to x 0 at the left edge, and slides it
     * back over 500 ms with deceleration.
     */
    private boolean animateMainImage() {
        float finalMainUserPicX = binding.imgUser.getX();
        binding.imgUser.setX(0f);
        binding.imgUser.animate()
                .x(finalMainUserPicX)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
        return false;
    }

    /**
     * Like animateMainImage, but it starts off the right edge at x equal to the screen width, for
     * example 1080 on a screen 1080 pixels wide, and slides left to its laid-out x.
     */
    private boolean animateLeftImage(final int winWidth) {
        float finalLeftUserPicX = binding.imgFriend.getX();
        binding.imgFriend.setX(winWidth);
        binding.imgFriend.animate()
                .x(finalLeftUserPicX)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
        return false;
    }

    /**
     * Slides up from y equal to the screen height while fading from half to full opacity. When it
     * lands, the animation view fades in over 300 ms and its animation starts playing.
     */
    private boolean animateSendButton(final int winHeight) {
        float finalSendButtonY = binding.btnSendMessage.getY();
        binding.btnSendMessage.setY(winHeight);
        binding.btnSendMessage.setAlpha(0.5f);
        binding.btnSendMessage.animate()
                .y(finalSendButtonY)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(binding != null) {
                            binding.animationView.setAlpha(0f);
                            binding.animationView.animate()
                                .alpha(1f)
                                .setDuration(300)
                                .start();
                            binding.animationView.setVisibility(View.VISIBLE);
                            binding.animationView.playAnimation();
                        }
                    }
                })
                .setDuration(500)
                .start();
        return false;
    }

    /**
     * Same slide as the send button but starting 100 ms later, so the two buttons arrive
     * staggered.
     */
    private boolean animateNoneButton(final int winHeight) {
        float finalNoneButtonY = binding.btnNone.getY();
        binding.btnNone.setY(winHeight);
        binding.btnNone.setAlpha(0.5f);
        binding.btnNone.animate()
                .setStartDelay(100)
                .y(finalNoneButtonY)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
        return false;
    }

    /**
     * The listener is called after the base dismissal handling, for every dismissal, including
     * both buttons.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
