/*
 * Carries one other user's profile, relationship flags and timestamps. Gson parses it from JSON
 * and Room stores it in feed_users, flattening Status and PrivacySetting into prefixed columns.
 * Most members are plain getters; a few setters change flags locally. getPrimaryPhoto and
 * getPrimaryVideo pick a media item by matching its id to the stored primary id. arrangeFeeds
 * reorders a fetched page so users not yet shown come first.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Another user as the feeds, fans and viewed-me lists show them (JSON from the server), also the
 * stored Meet card (Room): the fields are public for Room, and id is the user id.
 */
@Entity(tableName = "feed_users")
public class FeedUser implements Serializable {
    /**
     * Room primary key, so two records with the same user id share one row key.
     */
    @PrimaryKey
    public int id;
    @SerializedName("inbox_user_id")
    public int inboxUserId;
    @SerializedName("conversation_id")
    public int conversationId;
    @SerializedName("app_name")
    public String appName;
    public String name;
    public String gender;
    public int age;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("is_online")
    public boolean online;
    @SerializedName("is_deleted")
    public boolean deleted;
    @SerializedName("is_verified")
    public boolean verified;
    public String country;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("state_code")
    public String stateCode;
    public String location;
    @SerializedName("about_me")
    public String aboutMe;
    public String occupation;
    public String education;
    public ArrayList<String> interests;
    @SerializedName("language_codes")
    public ArrayList<String> languageCodes;
    @SerializedName("language_code")
    public String languageCode;
    public ArrayList<Label> labels;
    public ArrayList<UserPhoto> photos;
    public ArrayList<UserVideo> videos;
    @SerializedName("primary_photo_id")
    public int primaryPhotoId;
    @SerializedName("primary_video_id")
    public int primaryVideoId;
    /**
     * With the prefix, Status.hidden is stored in the column status_hidden.
     */
    @Embedded(prefix = "status_")
    public Status status;
    /**
     * Both annotations apply here: Gson reads the privacy_setting key, and Room stores showAge as
     * privacy_showAge.
     */
    @SerializedName("privacy_setting")
    @Embedded(prefix = "privacy_")
    public PrivacySetting privacySetting;
    /** The list the user came from (e.g. "meet", "fans"). */
    @SerializedName("source_type")
    public String sourceType;
    public boolean liked;
    public boolean favorite;
    @SerializedName("say_hi_sent")
    public boolean sayHiSent;
    public boolean matched;
    /** A fan the current user may see (fans lists). */
    public boolean unlocked;
    /** Not yet swiped (Meet cards). */
    public boolean unseen;
    @SerializedName("created_time")
    public long createdTime;
    /** When this record was fetched or stored, in ms. */
    @SerializedName("updated_time")
    public long updatedTime;

    public int getId() {
        return id;
    }

    /** The same user id as getId(). */
    public int getUserId() {
        return id;
    }

    public int getInboxUserId() {
        return inboxUserId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public String getAppName() {
        return appName;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name field as getName; no formatting is applied.
     */
    public String getDisplayName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    /** The location text, or the fallback when there is none. */
    public String getLocation(String fallback) {
        // TextUtils.isEmpty covers both null and an empty string. For example, a location of ""
        // returns the fallback.
        return TextUtils.isEmpty(location) ? fallback : location;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getEducation() {
        return education;
    }

    public ArrayList<String> getInterests() {
        return interests;
    }

    public ArrayList<String> getLanguageCodes() {
        return languageCodes;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public UserPhoto getPrimaryPhoto() {
        // A linear scan returns the first photo whose id equals primaryPhotoId, skipping null
        // entries. The result is null when photos is null or no id matches.
        if (photos != null) {
            for (UserPhoto photo : photos) {
                if (photo != null && photo.getId() == primaryPhotoId) {
                    return photo;
                }
            }
        }
        return null;
    }

    public UserVideo getPrimaryVideo() {
        // Same lookup as getPrimaryPhoto, matched against primaryVideoId.
        if (videos != null) {
            for (UserVideo video : videos) {
                if (video != null && video.getId() == primaryVideoId) {
                    return video;
                }
            }
        }
        return null;
    }

    public Status getStatus() {
        return status;
    }

    public PrivacySetting getPrivacySetting() {
        return privacySetting;
    }

    public String getSourceType() {
        return sourceType;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isSayHiSent() {
        return sayHiSent;
    }

    public void setSayHiSent(boolean sayHiSent) {
        this.sayHiSent = sayHiSent;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public void setUnseen(boolean unseen) {
        this.unseen = unseen;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * Returns updatedTime, the value setUpdatedTime stores.
     */
    public long getUpdatedAt() {
        return updatedTime;
    }

    /**
     * Orders a page against the list already shown: users not shown yet come first, then those
     * already shown, each part keeping the page's order.
     */
    public static List<FeedUser> arrangeFeeds(List<FeedUser> feeds, List<FeedUser> shown) {
        // Shown ids go into a set so each page user is tested in constant time. A null shown list
        // counts as empty, but a null entry inside it would fail on user.id.
        Set<Integer> shownIds = new HashSet<>();
        if (shown != null) {
            for (FeedUser user : shown) {
                shownIds.add(user.id);
            }
        }
        // Two buckets keep the page order within each part. For example, page [A, B, C] with B
        // already shown gives [A, C, B].
        List<FeedUser> arranged = new ArrayList<>(feeds.size());
        List<FeedUser> again = new ArrayList<>();
        // feeds must not be null. Duplicates within the page are kept, and a new list is returned
        // without modifying feeds or shown.
        for (FeedUser user : feeds) {
            (shownIds.contains(user.id) ? again : arranged).add(user);
        }
        arranged.addAll(again);
        return arranged;
    }

    /**
     * Status and PrivacySetting keep public fields so Room can read and write them through the
     * embedding.
     */
    public static class Status implements Serializable {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }

    public static class PrivacySetting implements Serializable {
        @SerializedName("show_age")
        public boolean showAge;

        public boolean isShowAge() {
            return showAge;
        }
    }
}
