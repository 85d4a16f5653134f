package com.mingle.inbox.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import app.core.DateFormatter;

/**
 * A chat message as the chat server sends it. Content type "text", "sticker", "giphy", "photo",
 * "video" or "audio"; a flash message has a flash id and lives {@code time_to_live} seconds after
 * it is opened. Local paths and the blur state exist only on the device.
 */
public class InboxMessage {
    public static final int STATUS_SENT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    /** A photo, video or audio part. */
    public static class Media {
        private String url;
        @SerializedName("thumbnail_url")
        private String thumbnailUrl;
        private String caption;

        public Media(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    private long id;
    @SerializedName("conversation_id")
    private int conversationId;
    private InboxUser sender;
    @SerializedName("content_type")
    private String contentType;
    private String text;
    @SerializedName("sticker_id")
    private String stickerId;
    @SerializedName("sticker_url")
    private String stickerUrl;
    private Media photo;
    private Media video;
    private Media audio;
    @SerializedName("flash_id")
    private int flashId;
    @SerializedName("flash_duration")
    private int flashDuration;
    @SerializedName("time_to_live")
    private int timeToLive;
    @SerializedName("opened_at")
    private long openedAt;
    private boolean flagged;
    private int status;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_time")
    private long createdTime;
    private transient String imagePath;
    private transient String videoPath;
    private transient String audioPath;
    private transient boolean blurEnabled = true;

    private static long nextDraftId = -1;

    public InboxMessage() {
    }

    /** A message of the current user not yet on the server; its id is negative and its time the device's until sent. */
    public static InboxMessage draft(InboxUser sender, String contentType, String text) {
        InboxMessage m = new InboxMessage();
        m.id = nextDraftId--;
        m.sender = sender;
        m.contentType = contentType;
        m.text = text;
        m.status = STATUS_SENDING;
        m.createdAt = DateFormatter.format(new Date());
        return m;
    }

    /** Takes the server's state of the same message (after an open, a flag or an update). */
    public void update(InboxMessage from) {
        openedAt = from.openedAt;
        flashDuration = from.flashDuration;
        flagged = from.flagged;
        status = from.status;
    }

    public long getId() {
        return id;
    }

    public int getConversationId() {
        return conversationId;
    }

    public InboxUser getSender() {
        return sender;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMessageType() {
        return contentType;
    }

    public String getMediaType() {
        return contentType;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return text;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public void setSticker(String stickerId, String stickerUrl) {
        this.stickerId = stickerId;
        this.stickerUrl = stickerUrl;
    }

    public Media getPhoto() {
        return photo;
    }

    public Media getImage() {
        return photo;
    }

    public String getImageUrl() {
        return photo != null ? photo.url : null;
    }

    public String getThumbnailUrl() {
        return photo != null ? photo.thumbnailUrl : null;
    }

    public String getPhotoCaption() {
        return photo != null ? photo.caption : null;
    }

    public Media getVideo() {
        return video;
    }

    public String getVideoCaption() {
        return video != null ? video.caption : null;
    }

    public Media getAudio() {
        return audio;
    }

    public String getAudioCaption() {
        return audio != null ? audio.caption : null;
    }

    public void setPhoto(Media photo) {
        this.photo = photo;
    }

    public void setVideo(Media video) {
        this.video = video;
    }

    public void setAudio(Media audio) {
        this.audio = audio;
    }

    public int getFlashId() {
        return flashId;
    }

    /** Seconds the flash was shown: 0 while it is live, its time to live once it has expired. */
    public int getFlashDuration() {
        if (flashDuration == 0 && flashId > 0 && openedAt > 0
                && System.currentTimeMillis() >= openedAt + timeToLive * 1000L) {
            return timeToLive;
        }
        return flashDuration;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    /** Marks a draft as a flash message living {@code timeToLive} seconds once opened. */
    public void setFlash(int timeToLive) {
        this.flashId = 1;
        this.timeToLive = timeToLive;
    }

    public long getOpenedAt() {
        return openedAt;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /** The parts of the state a row shows that may change in place. */
    public String stateKey() {
        return status + "/" + openedAt + "/" + getFlashDuration() + "/" + flagged + "/" + blurEnabled;
    }
}
