/*
 * An immutable event holding the sender's id, two texts, an image URL and a notification id, all
 * fixed at construction.
 */
package com.mingle.twine.models.eventbus;

/** A user said hi (a push). */
public class ReceivedHiEvent {
    private final int userId;
    private final String title, message, profileImageUrl;
    private final long notificationId;

    /**
     * The three Strings come in the order title, message, profileImageUrl; passing them in the
     * wrong order still compiles.
     */
    public ReceivedHiEvent(int userId, String title, String message, String profileImageUrl, long notificationId) {
        this.userId = userId;
        this.title = title;
        this.message = message;
        this.profileImageUrl = profileImageUrl;
        this.notificationId = notificationId;
    }

    public int getUserId() { return userId; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getProfileImageUrl() { return profileImageUrl; }
    public long getNotificationId() { return notificationId; }
}
