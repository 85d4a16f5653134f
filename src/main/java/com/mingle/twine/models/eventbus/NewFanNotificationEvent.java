package com.mingle.twine.models.eventbus;

/** Someone became a fan (a push); notificationId is the stored notification's id. */
public class NewFanNotificationEvent {
    private final String message;
    private final long notificationId;

    public NewFanNotificationEvent(String message, long notificationId) {
        this.message = message;
        this.notificationId = notificationId;
    }

    public String getMessage() {
        return message;
    }

    public long getNotificationId() {
        return notificationId;
    }
}
