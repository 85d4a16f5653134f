/*
 * An immutable event in which every value is set once in the constructor and read only through
 * one-line getters.
 */
package com.mingle.twine.models.eventbus;

/** A match between userId and otherUserId (a push), with their inbox ids. */
public class NewMatchedNotificationEvent {
    private final int userId, otherUserId, inboxUserId, otherInboxUserId;
    private final String message, text;
    private final long notificationId;

    /**
     * The arguments are positional, and the first four are ints in a row, so swapping userId with
     * otherUserId, or the two inbox ids, compiles without any warning. The two Strings, message
     * and text, can be mixed up just as silently.
     */
    public NewMatchedNotificationEvent(int userId, int otherUserId, int inboxUserId, int otherInboxUserId,
                                       String message, String text, long notificationId) {
        this.userId = userId;
        this.otherUserId = otherUserId;
        this.inboxUserId = inboxUserId;
        this.otherInboxUserId = otherInboxUserId;
        this.message = message;
        this.text = text;
        this.notificationId = notificationId;
    }

    public int getUserId() { return userId; }
    public int getOtherUserId() { return otherUserId; }
    public int getInboxUserId() { return inboxUserId; }
    public int getOtherInboxUserId() { return otherInboxUserId; }
    public String getMessage() { return message; }
    public String getText() { return text; }
    public long getNotificationId() { return notificationId; }
}
