/*
 * Room type converters that turn list columns of the database's entities into JSON text on write
 * and back into lists on read, while notification info goes through Notification's own JSON
 * methods. Room picks a pair by the field type, so each type needs one method to a string and one
 * from a string.
 */
package com.mingle.twine.room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingle.twine.models.Label;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

/** Stores lists and notification info as JSON text. */
public class Converters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromStrings(ArrayList<String> list) {
        // A list of "a" and "b" is stored as the text ["a","b"].
        return GSON.toJson(list);
    }

    @TypeConverter
    public static ArrayList<String> toStrings(String json) {
        // The anonymous TypeToken keeps the element type, so Gson builds a typed list and not a
        // list of generic maps; the other readers below rely on the same step.
        return GSON.fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
    }

    @TypeConverter
    public static String fromLabels(ArrayList<Label> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static ArrayList<Label> toLabels(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<Label>>() { }.getType());
    }

    @TypeConverter
    public static String fromPhotos(ArrayList<UserPhoto> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static ArrayList<UserPhoto> toPhotos(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<UserPhoto>>() { }.getType());
    }

    @TypeConverter
    public static String fromVideos(ArrayList<UserVideo> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static ArrayList<UserVideo> toVideos(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<UserVideo>>() { }.getType());
    }

    @TypeConverter
    public static String fromInfo(Notification.NotificationInfo info) {
        return Notification.infoToJson(info);
    }

    @TypeConverter
    public static Notification.NotificationInfo toInfo(String json) {
        return Notification.infoFromJson(json);
    }
}
