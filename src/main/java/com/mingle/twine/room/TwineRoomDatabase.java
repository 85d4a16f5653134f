package com.mingle.twine.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.Notification;

/** The app's local store: Meet cards and other fetched users, and notifications. */
@Database(entities = {FeedUser.class, Notification.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class TwineRoomDatabase extends RoomDatabase {
    private static TwineRoomDatabase instance;
    private static Context instanceContext;

    public abstract FeedUserDao feedUserDao();

    public abstract NotificationDao notificationDao();

    /** The database of this application (built again for a new application, as in tests). */
    public static synchronized TwineRoomDatabase getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, TwineRoomDatabase.class, "twine.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            instanceContext = app;
        }
        return instance;
    }
}
