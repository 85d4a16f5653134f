/*
 * Part of the stand-in app API server (see AppRoutes): one account of the in-memory backend, with
 * what the backend keeps about it and the JSON it writes for it.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class Account {
    static final long DAY = 24L * 60 * 60 * 1000;

    final int id;
    final int inboxUserId;
    String email;
    String password;
    String name;
    String gender = "female";
    String lookingFor = "both";
    int age = 25;
    String about;
    String occupation;
    String education;
    String countryCode = "US";
    String country = "United States";
    String state;
    String city;
    String languageCode = "en";
    double latitude;
    double longitude;
    List<String> interests = new ArrayList<>();
    String authToken;
    String deviceId;
    String googleId;
    String status = "active";
    boolean hidden;
    boolean verified;
    boolean alwaysOnline;
    boolean newAccount;
    int credits;
    long powerUntil;
    boolean lifetime;
    long createdAt = System.currentTimeMillis();
    long lastSeen;
    final List<Map<String, Object>> photos = new ArrayList<>();
    final List<Map<String, Object>> videos = new ArrayList<>();
    int primaryPhotoId;
    int primaryVideoId;
    // search settings
    String range = "18,99";
    int distance = 9999;
    List<String> countries = new ArrayList<>();
    /** Whom the feed shows: "female", "male" or "both". */
    String segment = "both";
    boolean segmentEnabled;
    // relations, by the other account's id
    final Set<Integer> liked = new LinkedHashSet<>();
    final Set<Integer> favorites = new LinkedHashSet<>();
    final Set<Integer> contacted = new LinkedHashSet<>();
    final Set<Integer> blocked = new LinkedHashSet<>();
    final Set<Integer> reported = new LinkedHashSet<>();
    final Set<Integer> matches = new LinkedHashSet<>();
    final Set<Integer> invited = new LinkedHashSet<>();
    final Map<Integer, Integer> hiCount = new HashMap<>();
    /** Fans (they liked me or said hi) and viewers, oldest first, with the time. */
    final LinkedHashMap<Integer, Long> fans = new LinkedHashMap<>();
    final LinkedHashMap<Integer, Long> viewers = new LinkedHashMap<>();
    final Set<Integer> unlockedFans = new LinkedHashSet<>();
    long unlockedFansUntil;
    int freeUnlocksLeft;
    String freeUnlockDay;
    int unreadFans;
    int unreadViewedMe;
    int unreadCharms;
    final List<Map<String, Object>> notifications = new ArrayList<>();
    String bonusDay;
    int todayBonus;

    Account(int id) {
        this.id = id;
        this.inboxUserId = 1000 + id;
    }

    boolean powerActive() {
        return lifetime || powerUntil > System.currentTimeMillis();
    }

    boolean online() {
        return alwaysOnline || System.currentTimeMillis() - lastSeen < 10 * 60 * 1000;
    }

    String avatarUrl(String base) {
        Object url = primaryUrl(photos, primaryPhotoId);
        return url != null ? (String) url : base + "images/avatar_" + id + ".png";
    }

    static Object primaryUrl(List<Map<String, Object>> media, int primaryId) {
        for (Map<String, Object> m : media) {
            if (((Number) m.get("id")).intValue() == primaryId) {
                return m.get("url");
            }
        }
        return null;
    }

    void addNotification(int id, String type, Account from, Account other, String text, String avatarUrl) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", type);
        info.put("user_id", from.id);
        info.put("other_user_id", other != null ? other.id : 0);
        info.put("inbox_user_id", from.inboxUserId);
        info.put("name", from.name);
        info.put("text", text);
        info.put("avatar_url", avatarUrl);
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("is_read", false);
        n.put("timestamp", System.currentTimeMillis());
        n.put("info", info);
        notifications.add(0, n);
    }

    /** The user as another account (viewer) sees it; source names the list. */
    Map<String, Object> feedJson(Account viewer, String base, String source) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", id);
        j.put("inbox_user_id", inboxUserId);
        j.put("conversation_id", 0);
        j.put("app_name", "irancupid");
        j.put("name", name);
        j.put("gender", gender);
        j.put("age", age);
        j.put("avatar_url", avatarUrl(base));
        j.put("is_online", online());
        j.put("is_deleted", "deleted".equals(status));
        j.put("is_verified", verified);
        j.put("country", country);
        j.put("country_code", countryCode);
        j.put("state_code", state);
        j.put("location", city != null ? city + ", " + country : country);
        j.put("about_me", about);
        j.put("occupation", occupation);
        j.put("education", education);
        j.put("interests", interests);
        j.put("language_codes", Arrays.asList(languageCode));
        j.put("language_code", languageCode);
        j.put("labels", new ArrayList<>());
        j.put("photos", photos);
        j.put("videos", videos);
        j.put("primary_photo_id", primaryPhotoId);
        j.put("primary_video_id", primaryVideoId);
        j.put("status", map("hidden", hidden));
        j.put("privacy_setting", map("show_age", true));
        j.put("source_type", source);
        if (viewer != null) {
            j.put("liked", viewer.liked.contains(id));
            j.put("favorite", viewer.favorites.contains(id));
            j.put("say_hi_sent", viewer.hiCount.containsKey(id));
            j.put("matched", viewer.matches.contains(id));
            j.put("unlocked", viewer.powerActive() || viewer.unlockedFansUntil > System.currentTimeMillis()
                    || viewer.unlockedFans.contains(id));
        }
        return j;
    }

    /** The account as its owner gets it: the JSON User reads. */
    Map<String, Object> userJson(AppRoutes.Settings s, String base) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("id", id);
        j.put("inbox_user_id", inboxUserId);
        j.put("year_of_birth", Calendar.getInstance().get(Calendar.YEAR) - age);
        j.put("name", name);
        j.put("gender", gender);
        j.put("looking_for", lookingFor);
        String[] ages = range.split(",");
        j.put("looking_for_min_age", Integer.parseInt(ages[0].trim()));
        j.put("looking_for_max_age", Integer.parseInt(ages[1].trim()));
        j.put("looking_for_distance", distance);
        j.put("looking_for_countries", countries);
        j.put("power_account_active_until", powerUntil > 0 ? iso(powerUntil) : null);
        j.put("lifetime_power_account", lifetime);
        j.put("primary_photo_id", primaryPhotoId);
        j.put("primary_video_id", primaryVideoId);
        j.put("photos", photos);
        j.put("videos", videos);
        j.put("unlocked_fans_payment_type", "coin");
        j.put("unlocked_fans_until", unlockedFansUntil > 0 ? isoMillis(unlockedFansUntil) : null);
        j.put("number_of_remaining_fans_to_unlock_today", freeUnlocksLeft);
        j.put("daily_coins_login_bonus", todayBonus);
        j.put("device_id", deviceId);
        j.put("user_status", status);
        j.put("email", email);
        j.put("auth_token", authToken);
        j.put("main_auth_token", authToken);
        j.put("main_device_id", deviceId);
        j.put("created_at", iso(createdAt));
        j.put("credits", credits);
        j.put("can_logout", true);
        j.put("about_you", about);
        j.put("is_verified", verified);
        j.put("feed_search_hidden", false);
        j.put("country_code", countryCode);
        j.put("country", country);
        j.put("city", city);
        j.put("location", city != null ? city + ", " + country : country);
        j.put("google_user_id", googleId);
        j.put("language_preference", languageCode);
        j.put("ispeak_languages", Arrays.asList(languageCode));
        j.put("occupation", occupation);
        j.put("education", education);
        j.put("unread_charms_count", unreadCharms);
        j.put("unread_viewed_me_count", unreadViewedMe);
        j.put("unread_fans_count", unreadFans);
        j.put("campaign", s.campaign);
        j.put("load_campaign", s.campaign != null);
        j.put("default_rich_package", AppRoutes.POWER_PACKAGES.get(0));
        j.put("discounts", new ArrayList<>());
        j.put("flagIds", reported);
        j.put("matchIds", matches);
        j.put("remined_user_ids", favorites);
        j.put("blocked_user_ids", blocked);
        j.put("contacted_user_ids", contacted);
        j.put("labels", new ArrayList<>());
        j.put("reward_video_enabled", s.rewardVideoEnabled);
        j.put("search_settings", searchJson());
        j.put("account", map("is_new_account", newAccount));
        j.put("channel_setting", channelJson(s));
        j.put("user_setting", map("costs", map("chat_cost", AppRoutes.FAVORITE_COST, "like_cost", AppRoutes.HI_COST),
                "premium_required", false));
        j.put("app_setting", map("promo_delay_hours", s.promoDelayHours,
                "say_hi_setting", map("cost", AppRoutes.HI_COST),
                "countries", AppRoutes.COUNTRIES, "states", new ArrayList<>(), "languages", AppRoutes.LANGUAGES,
                "online_tab_enabled", s.onlineTab));
        return j;
    }

    Map<String, Object> searchJson() {
        return map("range", range, "distance", distance, "countries", countries, "segment", segment,
                "segment_enabled", segmentEnabled);
    }

    private static Map<String, Object> channelJson(AppRoutes.Settings s) {
        Map<String, Object> rule = map("bonus", 50, "max_bonus_upload_video", 1, "video_reward", 10, "survey_reward", 20);
        List<Object> rules = new ArrayList<>();
        for (int[] r : AppRoutes.SPEND_RULES) {
            rules.add(map("days", r[0], "price", r[1]));
        }
        Map<String, Object> j = map("channel_type", "all_users", "allowed", true, "option_set", true,
                "channel_credit", map("female_rule", rule, "default_rule", rule),
                "age_range", "18,99",
                "refund_settings", map("favorite_refund", AppRoutes.FAVORITE_COST, "hi_refund", AppRoutes.HI_COST),
                "say_hi", map("value", AppRoutes.HI_COST),
                "spend_credit_rules", map("rules", rules));
        j.putAll(map("banner_enabled", s.bannerEnabled, "min_account_age_hours", s.minAccountAgeHours,
                "interstitial_enabled", s.interstitialEnabled, "interstitial_start_count", 3,
                "min_interstitial_age_hours", s.minAccountAgeHours, "interstitial_interval_hours", 1));
        return j;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** yyyy-MM-dd'T'HH:mm:ss+0000, the form the app parses. */
    static String iso(long ms) {
        return format("yyyy-MM-dd'T'HH:mm:ssZ", ms);
    }

    static String isoMillis(long ms) {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", ms);
    }

    static String day(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    private static String format(String pattern, long ms) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
