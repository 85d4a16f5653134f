package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import com.mingle.twine.room.TwineRoomDatabase;

import java.util.List;

/** Preferences kept per user id, in the app's preferences file. */
public class UserPreferences {
    private static final UserPreferences INSTANCE = new UserPreferences();

    public static UserPreferences getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context ctx) {
        return AppPreferences.getInstance().prefs(ctx);
    }

    /** Ids of the feed users stored on the device, sent with each feed page so that it brings others. */
    public List<Integer> getRecentIds(Context ctx, int userId) {
        return TwineRoomDatabase.getInstance(ctx).feedUserDao().getIds();
    }

    public int getLoginBonusDay(Context ctx, int userId) {
        return prefs(ctx).getInt("login_bonus_day_" + userId, -1);
    }

    public void setLoginBonusDay(Context ctx, int userId, int day) {
        prefs(ctx).edit().putInt("login_bonus_day_" + userId, day).apply();
    }

    public boolean isDailyLikeSetEnabled(Context ctx, int userId) {
        return prefs(ctx).getBoolean("daily_like_set_" + userId, true);
    }

    public int getDailyLikeSetDay(Context ctx, int userId) {
        return prefs(ctx).getInt("daily_like_set_day_" + userId, -1);
    }

    public void setDailyLikeSetDay(Context ctx, int userId, int day) {
        prefs(ctx).edit().putInt("daily_like_set_day_" + userId, day).apply();
    }
}
