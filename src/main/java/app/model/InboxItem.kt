package app.model

import com.mingle.inbox.model.InboxConversation
import com.mingle.twine.models.FeedUser
import com.mingle.twine.models.RandomRewardStatus

/** A row of the inbox tab list (InboxAdapter). */
sealed class InboxItem {
    /** A conversation; state is its shown content at the time the row was made. */
    class ConversationItem(val data: InboxConversation) : InboxItem() {
        val state = "${data.unreadCount}/${data.updatedTime}/${data.lastMessage?.id}/${data.recipient?.name}"
    }

    /** A fan whose profile is locked. */
    class MyFanItem(val data: FeedUser) : InboxItem()

    /** The user's random discount reward. */
    class RandomRewardItem(val data: RandomRewardStatus) : InboxItem()
}
