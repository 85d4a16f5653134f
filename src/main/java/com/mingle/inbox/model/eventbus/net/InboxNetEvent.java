package com.mingle.inbox.model.eventbus.net;

/** The result of a chat-server call: status "success" or "failed", its data or its error. */
public class InboxNetEvent<T> {
    private final String status;
    private final T data;
    private final Throwable error;

    public InboxNetEvent(String status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
