package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation as the chat server sends it to one user: {@code recipient} is the other user.
 * {@code messages} is the live list the chat screen shows; it is filled when the chat opens.
 */
public class InboxConversation {
    private int id;
    private String name;
    private List<InboxUser> users;
    private InboxUser recipient;
    private ArrayList<InboxMessage> messages;
    @SerializedName("unread_count")
    private int unreadCount;
    @SerializedName("last_message")
    private InboxMessage lastMessage;
    @SerializedName("updated_time")
    private long updatedTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<InboxUser> getUsers() {
        return users;
    }

    public InboxUser getRecipient() {
        return recipient;
    }

    public ArrayList<InboxMessage> getMessages() {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public InboxMessage getLastMessage() {
        return lastMessage;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    /** Takes the summary fields of a newer copy; the live message list stays. */
    public void update(InboxConversation from) {
        name = from.name;
        users = from.users;
        recipient = from.recipient;
        unreadCount = from.unreadCount;
        lastMessage = from.lastMessage;
        updatedTime = from.updatedTime;
    }

    /** Records a message of this conversation as its newest. */
    public void setLastMessage(InboxMessage message, long time) {
        lastMessage = message;
        updatedTime = Math.max(updatedTime, time);
    }
}
