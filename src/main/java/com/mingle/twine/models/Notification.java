/*
 * Models a Room row for a notification whose info part is JSON that is turned back into a typed
 * subclass. infoToJson and infoFromJson convert between NotificationInfo and a string.
 * infoFromJson parses the string once as the base class to read type; for "message", "hi" or
 * "match" it parses the same string again as ReceivedMessageInfo, HiInfo or MatchedInfo. When Gson
 * reads a whole Notification, the JsonAdapter on info sends that element through InfoDeserializer,
 * so info is typed the same way on both paths.
 */
package com.mingle.twine.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * A stored notification (Room): an in-app message notice kept per conversation, or one the server
 * made (serverId set; a hi, match, new fan or profile view). The fields are public for Room.
 */
@Entity(tableName = "notifications")
public class Notification {
    /**
     * One Gson instance is shared by both static converters and, through infoFromJson, by
     * InfoDeserializer.
     */
    private static final Gson GSON = new Gson();

    /**
     * Room assigns the id on insert while it is 0. In JSON it is named local_id, so it does not
     * clash with the server's "id".
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("local_id")
    public long id;
    /** The server's id, 0 for a local notification. */
    @SerializedName("id")
    public int serverId;
    @SerializedName("conversation_id")
    public int conversationId;
    public long timestamp;
    public boolean pending;
    @SerializedName("is_read")
    public boolean read;
    @JsonAdapter(InfoDeserializer.class)
    public NotificationInfo info;

    public long getId() {
        return id;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public NotificationInfo getInfo() {
        return info;
    }

    public void setInfo(NotificationInfo info) {
        this.info = info;
    }

    public static String infoToJson(NotificationInfo info) {
        return info == null ? null : GSON.toJson(info);
    }

    /** Reads info JSON into the class its type names. */
    public static NotificationInfo infoFromJson(String json) {
        // A null string returns null, and so does JSON that Gson reads as null; the check below
        // handles both.
        NotificationInfo base = json == null ? null : GSON.fromJson(json, NotificationInfo.class);
        if (base == null) {
            return null;
        }
        // String.valueOf turns a null type into "null", which matches no case. Such info is
        // returned as the base object instead of making the switch throw.
        switch (String.valueOf(base.type)) {
            case ReceivedMessageInfo.TYPE:
                // Parses the string a second time so the runtime class is the subclass. For
                // example, {"type":"message","conversation_id":5} becomes a ReceivedMessageInfo
                // whose getConversationId() returns 5.
                return GSON.fromJson(json, ReceivedMessageInfo.class);
            case HiInfo.TYPE:
                return GSON.fromJson(json, HiInfo.class);
            case MatchedInfo.TYPE:
                return GSON.fromJson(json, MatchedInfo.class);
            default:
                return base;
        }
    }

    /** What a notification is about; type "message", "hi", "match", "new_fan" or "who_viewed_me". */
    public static class NotificationInfo {
        /**
         * infoFromJson reads this to choose the subclass; the subclasses' TYPE constants are the
         * values it recognises.
         */
        String type;
        @SerializedName("conversation_id")
        int conversationId;
        @SerializedName("user_id")
        int userId;
        @SerializedName("other_user_id")
        int otherUserId;
        @SerializedName("inbox_user_id")
        int inboxUserId;
        String name;
        String text;
        @SerializedName("avatar_url")
        String avatarUrl;

        public String getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    public static class ReceivedMessageInfo extends NotificationInfo {
        static final String TYPE = "message";

        public ReceivedMessageInfo(int conversationId, int userId, int inboxUserId, String name, String text,
                                   String avatarUrl) {
            // Setting type here means the output of infoToJson parses back as a
            // ReceivedMessageInfo.
            this.type = TYPE;
            this.conversationId = conversationId;
            this.userId = userId;
            this.inboxUserId = inboxUserId;
            this.name = name;
            this.text = text;
            this.avatarUrl = avatarUrl;
        }

        public int getConversationId() {
            return conversationId;
        }

        public int getInboxUserId() {
            return inboxUserId;
        }
    }

    public static class HiInfo extends NotificationInfo {
        static final String TYPE = "hi";
    }

    /** A match of userId with otherUserId. */
    public static class MatchedInfo extends NotificationInfo {
        static final String TYPE = "match";

        public int getOtherUserId() {
            return otherUserId;
        }
    }

    static final class InfoDeserializer implements JsonDeserializer<NotificationInfo> {
        @Override
        public NotificationInfo deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            // Turns the element back into text and reuses infoFromJson, so the adapter path and
            // the string path choose the subclass the same way.
            return infoFromJson(json.toString());
        }
    }
}
