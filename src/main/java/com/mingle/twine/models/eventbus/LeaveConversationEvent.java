/*
 * A mutable event whose status string and user id are set through setters after construction.
 * Until set, they read as null and 0.
 */
package com.mingle.twine.models.eventbus;

public class LeaveConversationEvent {
    private String status;
    private int userId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
