/*
 * Launches the chat screen through several static entry points that all lead to one private launch
 * method. launch packs a conversation id, app user id, inbox user id, name, avatar URL and source
 * into intent extras, where zero ids and null strings mark what is unknown. On first creation the
 * activity passes those extras unchanged to a new InboxConversationFragment as its arguments.
 * getCurrentConversation reads the conversation back from that fragment.
 */
package com.mingle.twine.activities.inbox;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.innovate.IranCupid.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.twine.activities.BaseTwineActivity;

/**
 * The chat with one user. Opened by conversation id, or by the other user (inbox user id, else app
 * user id) when the conversation may not exist yet; the content is an InboxConversationFragment.
 */
public class InboxConversationActivity extends BaseTwineActivity {
    /**
     * These keys are package-visible because InboxConversationFragment reads its arguments under
     * the same names.
     */
    static final String EXTRA_CONVERSATION_ID = "conversation_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_INBOX_USER_ID = "inbox_user_id";
    static final String EXTRA_NAME = "name";
    static final String EXTRA_AVATAR_URL = "avatar_url";
    static final String EXTRA_SOURCE = "source";

    private InboxConversationFragment fragment;

    /**
     * Only the id is known here. The zero user ids make the fragment look the conversation up by
     * this id.
     */
    public static void openConversation(BaseTwineActivity activity, int conversationId) {
        launch(activity, conversationId, 0, 0, null, null, null);
    }

    public static void openNewConversation(BaseTwineActivity activity, int userId, int inboxUserId, String name, String gender,
                                           String country, boolean verified, boolean online, String source) {
        // gender, country, verified and online are accepted but not passed on, and the avatar is
        // left null, so the header shows only the name until the conversation resolves.
        launch(activity, 0, userId, inboxUserId, name, null, source);
    }

    public static void start(BaseTwineActivity activity, int userId, int inboxUserId, String displayName, String gender,
                             String avatarUrl, boolean online, boolean fromFeed, String source) {
        // displayName becomes the header name. gender, online and fromFeed are not passed on.
        launch(activity, 0, userId, inboxUserId, displayName, avatarUrl, source);
    }

    /** The form without an inbox user id (Meet): the chat server finds the user by app user id. */
    public static void start(BaseTwineActivity activity, int userId, String appName, String name, String avatarUrl,
                             String gender, boolean online, boolean fromFeed, String source) {
        // The zero inbox user id makes the fragment skip the cache lookup by user and ask the
        // server with the app user id alone. appName is not passed on.
        launch(activity, 0, userId, 0, name, avatarUrl, source);
    }

    public static void open(BaseTwineActivity activity, int userId, int inboxUserId, String name, String avatarUrl,
                            String gender, boolean online, boolean fromFeed, String source) {
        launch(activity, 0, userId, inboxUserId, name, avatarUrl, source);
    }

    private static void launch(BaseTwineActivity activity, int conversationId, int userId, int inboxUserId,
                               String name, String avatarUrl, String source) {
        Intent intent = new Intent(activity, InboxConversationActivity.class)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_INBOX_USER_ID, inboxUserId)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_AVATAR_URL, avatarUrl)
                .putExtra(EXTRA_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle state) {
        DataBindingUtil.setContentView(this, R.layout.activity_inbox_conversation);
        // commitNow adds the fragment synchronously, so the field points at an attached fragment
        // before initViews returns.
        if (state == null) {
            fragment = new InboxConversationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitNow();
        } else {
            // After recreation the fragment manager has already restored the fragment, so the
            // field is only pointed at it again.
            fragment = (InboxConversationFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
        }
    }

    /** The open conversation, or null while it is being looked up. */
    public InboxConversation getCurrentConversation() {
        return fragment != null ? fragment.getConversation() : null;
    }
}
