/*
 * Holds a member's profile, account and session state as read from server JSON by Gson, and works
 * out account decisions from it. Most members are plain accessors. The logic lies in three places:
 * time checks that parse server timestamp strings and compare them with the current clock (power
 * account, unlocked fans, video and survey rewards); lookups that join id fields to lists (primary
 * photo or video, random reward, discounts by category); and lazily created collections (flag ids,
 * match ids, say-hi counts) that later calls add to. countPendingCreditActions joins several of
 * these: it picks a credit rule from gender and preference, then asks the reward checks. Credits
 * are kept non-negative by both the setter and the getter, and the reward checks also read
 * app-wide state through SessionManager.
 */
package com.mingle.twine.models;

import android.text.TextUtils;

import app.core.AccountUtils;
import app.core.DateFormatter;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.response.VerificationResult;

import app.common.ErrorLogger;

import dates.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import session.SessionManager;

/**
 * Implements Serializable, so the runtime value of every non-transient field must itself be
 * serializable, or writing an instance throws NotSerializableException.
 */
public class User implements Serializable {

    /**
     * Payment type values. isUnlockedFansPaymentCoin compares unlockedFansPaymentType with the
     * coin value, ignoring case.
     */
    public static final String UNLOCKED_FANS_TYPE_COIN = "coin";
    public static final String UNLOCKED_FANS_TYPE_PA = "pa";

    /**
     * Gender and looking-for values. isFemaleSeekingMaleOrBoth compares them ignoring case, so
     * "Female" and "female" count as the same.
     */
    public static final String MALE = "male";
    public static final String FEMALE = "female";
    public static final String BOTH = "both";
    /**
     * Matches a whole name made only of letters from any script (\p{L}), spaces, hyphens and
     * apostrophes. For example, "Anne-Marie O'Neil" matches, while "Ann2" fails because of the
     * digit.
     */
    public static final String USERNAME_REGEX = "^[\\p{L}\\ \\-\\']+$";
    /**
     * The complement of the class in USERNAME_REGEX, without anchors. It matches a single
     * character that is not allowed, so it finds or replaces each bad character one at a time.
     */
    public static final String USERNAME_REGEX_NOT_ALLOW = "[^\\p{L}\\ \\-\\']";
    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 99;
    public static final int MIN_USERNAME_LENGTH = 3;
    public static final int MAX_USERNAME_LENGTH = 40;
    /**
     * Compared with user_status, ignoring case, by isScammed and isBanned. A null status matches
     * neither.
     */
    public static final String USER_SCAMMED_STATUS = "scammed";
    public static final String USER_BANNED_STATUS = "banned";

    private int id;
    private int inbox_user_id;
    private int year_of_birth;
    private String name;
    private String gender;
    private String looking_for;
    /**
     * Boxed types, here and for distance and the global flag, so that a key missing from the JSON
     * leaves null, which is kept apart from 0 or false.
     */
    private Integer looking_for_min_age;
    private Integer looking_for_max_age;

    private Integer looking_for_distance;
    private Boolean looking_globally;
    /**
     * Parsed by isPowerAccountExpired with the pattern yyyy-MM-dd'T'HH:mm:ssZZZZZ. Null means
     * expired unless lifetimePowerAccount is set.
     */
    private String power_account_active_until;
    private String next_power_account_renewable_time_utc;
    private int primary_photo_id;
    private int primary_video_id;
    /**
     * Compared with UNLOCKED_FANS_TYPE_COIN, ignoring case.
     */
    @SerializedName("unlocked_fans_payment_type")
    private String unlockedFansPaymentType;

    /**
     * Parsed in isUnlockedFansActive with a pattern that includes milliseconds
     * (yyyy-MM-dd'T'HH:mm:ss.SSSZ), which differs from the pattern used for
     * power_account_active_until.
     */
    @SerializedName("unlocked_fans_until")
    private String unlockedFansUntil;
    /**
     * Any value above zero makes hasFansToUnlockToday true.
     */
    @SerializedName("number_of_remaining_fans_to_unlock_today")
    private int remainingFansToUnlockToday;

    /**
     * If empty, or if DateFormatter.parse returns null, isVideoRewardable treats a video reward as
     * available right away.
     */
    @SerializedName("next_video_rewardable_time_utc")
    private String nextVideoRewardableTimeUtc;

    /**
     * If empty, or if DateFormatter.parse returns null, isSurveyRewardable treats a survey reward
     * as available right away.
     */
    @SerializedName("next_survey_rewardable_time_utc")
    private String nextSurveyRewardableTimeUtc;

    @SerializedName("daily_coins_login_bonus")
    private int dailyCoinsLoginBonus;

    @SerializedName("verification_result")
    private VerificationResult verificationResult;
    private String device_id;
    private String user_status;
    private String email;
    private String auth_token;
    private String main_auth_token;
    private String main_device_id;
    private String created_at;
    /**
     * Kept at zero or above by setCredits and getCredits. Gson writes fields directly, not through
     * setters, so a negative JSON value can sit here until getCredits clamps it.
     */
    private int credits;
    private boolean can_logout;
    private String about_you;
    @SerializedName("is_verified")
    private boolean verified;
    private boolean feed_search_hidden;
    private String country_code;
    /**
     * Public, and also written by setGoogleUserId and setGoogleId, so other code can assign it
     * without going through either setter.
     */
    public String google_user_id;
    /**
     * Source of the channel type, the credit rules and the allowed and option-set flags.
     * isChannelOpenToAll, isChannelAllowed, isChannelOptionSet and countPendingCreditActions
     * return false or 0 when it is null.
     */
    private ChannelSettings channel_setting;
    @SerializedName("campaign")
    private SaleEventCampaign saleEventCampaign;
    private CreditProduct default_rich_package;
    private ArrayList<UserPhoto> photos;
    private ArrayList<UserVideo> videos;
    private ArrayList<String> ispeak_languages;
    @SerializedName("language_preference")
    private String languagePreference;
    private Boolean invite_friend_bonus_claimed;
    private String branchio_url;
    @SerializedName("sample_photo_url")
    private String samplePhotoUrl;

    private String occupation;
    private String ethnicity;
    private String religion;
    private String religion_seriousness;
    private String education;
    private ArrayList<String> looking_for_countries;
    private String location;
    private Boolean upload_video_bonus_claimed;
    private int unread_charms_count;
    private int unread_viewed_me_count;
    private ABTest ab_test;
    private int unread_fans_count;
    /**
     * When true, isPowerAccountExpired returns false without reading power_account_active_until.
     */
    @SerializedName("lifetime_power_account")
    private boolean lifetimePowerAccount;

    @SerializedName("screen_view_tracking")
    private ScreenViewTracking screenViewTracking;

    @SerializedName("test_mode_enabled")
    private boolean testModeEnabled;

    /**
     * Say-hi totals keyed by user id. It has no annotation, and addSayHiCount or getSayHiCount
     * creates it on first use.
     */
    private androidx.collection.ArrayMap<Integer, Integer> sayHiCountMap;

    @SerializedName("photo_setting")
    private PhotoSetting photoSetting;

    @SerializedName("feed_ignore_limited_countries")
    private boolean feedIgnoreLimitedCountries;

    /**
     * This flag and the next two start as true. Gson builds User through its implicit no-arg
     * constructor, which runs these initializers, so a response without the key leaves each flag
     * true.
     */
    @SerializedName("load_campaign")
    private boolean loadSaleEventCampaign = true;

    @SerializedName("support_on_off_unlocked_fans_by_coin")
    private boolean supportOnOffUnlockFansByCoin = true;

    @SerializedName("support_random_sample_photo")
    private boolean supportRandomSamplePhoto = true;

    private UserSetting user_setting;

    /**
     * Holds rewards of every kind. getRandomReward filters it by type and getDiscountsByType by
     * category.
     */
    private ArrayList<DiscountReward> discounts;

    /**
     * addFlag and addMatch keep these lists free of duplicates, but setFlagIds and setMatchIds
     * store whatever list they are given.
     */
    private ArrayList<Integer> flagIds;
    private ArrayList<Integer> matchIds;
    private int[] remined_user_ids;
    private int[] blocked_user_ids;
    private int[] label_ids;
    private ArrayList<Label> labels;
    private int[] contacted_user_ids;
    private String country;
    private String city;
    private SearchSettings search_settings;
    private Account account;
    private AppSetting app_setting;
    private boolean reward_video_enabled;

    /**
     * Creates the list on the first call, so a caller can add to the returned list and the
     * additions stay on this object. hasFlag, by contrast, never creates it.
     */
    public ArrayList<Integer> getFlagIds() {
        if (flagIds == null) {
            flagIds = new ArrayList<>();
        }
        return flagIds;
    }

    /**
     * Both null checks must run first because isPowerAccountOnly reads channel_setting without
     * checking it. The type comparison ignores case, so "ALL_USERS" also opens the channel.
     */
    public boolean isChannelOpenToAll() {
        if (channel_setting == null || channel_setting.getChannelType() == null) {
            return false;
        }
        if (channel_setting.getChannelType().equalsIgnoreCase("all_users")) {
            return true;
        }
        // An active power account opens a power-account-only channel like "all users"
        return !isPowerAccountExpired() && isPowerAccountOnly();
    }

    /**
     * Reads without creating the list. A null list means no flags, so the answer is false.
     */
    public boolean hasFlag(int id) {
        if (flagIds != null) {
            return flagIds.contains(id);
        }
        return false;
    }

    /**
     * Same rule as hasFlag: a null match list gives false and nothing is created.
     */
    public boolean hasMatch(int userId) {
        if (matchIds != null) {
            return matchIds.contains(userId);
        }
        return false;
    }

    /**
     * A lifetime account is never expired. A missing end time counts as expired, and so does an
     * end time for which DateUtils.parse returns null. Otherwise the account is active while the
     * end time is at or after the current time.
     */
    public boolean isPowerAccountExpired() {
        if (lifetimePowerAccount) return false;

        if (power_account_active_until != null) {
            Date activeDate = DateUtils.parse(power_account_active_until, "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            if (activeDate == null) {
                return true;
            }
            Date currentDate = new Date();
            // An end time equal to now still counts as active. For example, an account active
            // until 10:00:00 and checked at exactly that instant is not expired; checked one
            // second later, it is.
            return !(activeDate.after(currentDate) || activeDate.equals(currentDate));
        } else {
            return true;
        }
    }

    /**
     * Returns false when SessionManager has no survey provider. With a provider, an empty next
     * time or one that parses to null gives true. Otherwise the result is true once that time is
     * at or before now. An exception from parsing is logged and the method falls through to false.
     */
    public boolean isSurveyRewardable() {
        if (SessionManager.getInstance().getSurveyProvider() != null) {
            if (TextUtils.isEmpty(getNextSurveyRewardableTimeUtc())) {
                return true;
            }
            try {
                Date nextSurveyRewardableTimeUtc = DateFormatter.parse(getNextSurveyRewardableTimeUtc());
                if (nextSurveyRewardableTimeUtc == null) {
                    return true;
                }
                Date currentDate = new Date();

                // For example, a next time of 12:00 checked at 12:05 gives a difference of minus
                // five minutes, which is at most 0, so the survey is rewardable. Checked at 11:55,
                // the difference is positive, so the result is false.
                return nextSurveyRewardableTimeUtc.getTime() - currentDate.getTime() <= 0;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        return false;
    }

    /**
     * Same steps as isSurveyRewardable, but it goes ahead only when SessionManager reports a
     * rewarded video count above zero.
     */
    public boolean isVideoRewardable() {
        if (SessionManager.getInstance().getRewardedVideoCount() > 0) {
            if (TextUtils.isEmpty(getNextVideoRewardableTimeUtc())) {
                return true;
            }
            try {
                Date nextVideoRewardableTimeUtc = DateFormatter.parse(getNextVideoRewardableTimeUtc());
                if (nextVideoRewardableTimeUtc == null) {
                    return true;
                }
                Date currentDate = new Date();

                return nextVideoRewardableTimeUtc.getTime() - currentDate.getTime() <= 0;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }

        return false;
    }

    public boolean isChannelAllowed() {
        return channel_setting != null && channel_setting.isAllowed();
    }

    public boolean isChannelOptionSet() {
        return channel_setting != null && channel_setting.isOptionSet();
    }

    /**
     * The contains check keeps the list free of duplicates: adding id 5 twice leaves one 5. Each
     * check is a linear scan.
     */
    public void addFlag(int id) {
        if (flagIds == null) {
            flagIds = new ArrayList<>();
        }
        if (!flagIds.contains(id)) {
            flagIds.add(id);
        }
    }

    /**
     * Uses a strict before, so at the exact end instant fans are no longer unlocked, whereas the
     * power account check treats equality as still active. An empty string, or a parse that
     * returns null, gives false.
     */
    public boolean isUnlockedFansActive() {
        if (TextUtils.isEmpty(getUnlockedFansUntil())) {
            return false;
        }
        Date unlockedFansUntil = DateUtils.parse(getUnlockedFansUntil(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        Date currentDate = new Date();
        return unlockedFansUntil != null && currentDate.before(unlockedFansUntil);
    }

    /**
     * Same rule as addFlag: the list is created on first use and an id already present is not
     * added again.
     */
    public void addMatch(int userId) {
        if (matchIds == null) {
            matchIds = new ArrayList<>();
        }
        if (!matchIds.contains(userId)) {
            matchIds.add(userId);
        }
    }

    /**
     * Accepts only rewards of type "random_reward", and only while none is stored yet. Repeated
     * calls keep the first one, and rewards of any other type are silently dropped.
     */
    public void addRandomReward(DiscountReward reward) {
        if (reward != null && "random_reward".equals(reward.getType()) && getRandomReward() == null) {
            if (discounts == null) {
                discounts = new ArrayList<>();
            }
            discounts.add(reward);
        }
    }

    /**
     * Adds to any stored total. For example, a stored 2 plus a count of 3 stores 5. A key whose
     * value is null is treated as 0, so the given count is stored as is.
     */
    public void addSayHiCount(int userId, int count) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new androidx.collection.ArrayMap<>();
        }
        if (sayHiCountMap.containsKey(userId)) {
            Integer stored = sayHiCountMap.get(userId);
            if (stored != null) {
                count = count + stored;
            }
            sayHiCountMap.put(userId, count);
        } else {
            sayHiCountMap.put(userId, count);
        }
    }

    /**
     * Returns the first reward of type "random_reward" in list order, or null when
     * AccountUtils.isEmpty reports the list as empty or no entry matches.
     */
    public DiscountReward getRandomReward() {
        if (!AccountUtils.isEmpty(discounts)) {
            for (DiscountReward reward : discounts) {
                if ("random_reward".equals(reward.getType())) {
                    return reward;
                }
            }
        }

        return null;
    }

    /**
     * Creates an empty map when none exists but still returns 0. A user id with no entry also gets
     * 0.
     */
    public int getSayHiCount(int userId) {
        if (sayHiCountMap == null) {
            sayHiCountMap = new androidx.collection.ArrayMap<>();
            return 0;
        }

        Integer count = sayHiCountMap.get(userId);
        return count != null ? count : 0;
    }

    /**
     * Searches the list for the entry whose id equals primary_photo_id, skipping null entries.
     * Returns null when the list is null or no entry has that id.
     */
    private UserPhoto findPrimaryPhoto() {
        if (photos != null) {
            for (UserPhoto photo : photos) {
                if (photo != null && photo.getId() == primary_photo_id) {
                    return photo;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findPrimaryPhoto, matching primary_video_id against the videos list.
     */
    private UserVideo findPrimaryVideo() {
        if (videos != null) {
            for (UserVideo video : videos) {
                if (video != null && video.getId() == primary_video_id) {
                    return video;
                }
            }
        }
        return null;
    }

    /**
     * Locale.ROOT keeps the case mapping the same on every device locale, so "us" always becomes
     * "US". Null is stored as null.
     */
    public void setCountryCode(String countryCode) {
        this.country_code = countryCode != null ? countryCode.toUpperCase(Locale.ROOT) : countryCode;
    }

    /**
     * Clamps below zero: passing -5 stores 0.
     */
    public void setCredits(int credits) {
        if (credits < 0) {
            this.credits = 0;
        } else {
            this.credits = credits;
        }
    }

    /**
     * Prefers the photo: it is used when the primary photo id is non-zero and its URL is
     * non-empty. Otherwise the video is tried under the same test. The method returns "" rather
     * than null. hasPrimaryMedia can be true while this returns "", because it checks only the ids
     * and not whether a listed item has that id and a URL. The chosen list is searched twice.
     */
    public String getPrimaryMediaUrl() {
        if (getPrimaryPhotoId() != 0 && !TextUtils.isEmpty(UserPhoto.getUrl(findPrimaryPhoto()))) {
            return UserPhoto.getUrl(findPrimaryPhoto());
        } else if (getPrimaryVideoId() != 0 && !TextUtils.isEmpty(UserVideo.getUrl(findPrimaryVideo()))) {
            return UserVideo.getUrl(findPrimaryVideo());
        }
        return "";
    }

    /**
     * Also writes 0 back into the field when a negative value got there directly, for example
     * through deserialization.
     */
    public int getCredits() {
        if (credits < 0) {
            credits = 0;
        }
        return credits;
    }

    /**
     * Matches getCategory, not getType. A null type yields an empty list. A new list is built on
     * each call, so changing it leaves discounts untouched.
     */
    public List<DiscountReward> getDiscountsByType(String type) {
        List<DiscountReward> list = new ArrayList<>();
        if (!AccountUtils.isEmpty(discounts)) {
            for (DiscountReward reward : discounts) {
                if (type != null && type.equals(reward.getCategory())) {
                    list.add(reward);
                }
            }
        }

        return list;
    }

    /**
     * A female user seeking male or both gets the female credit rule; every other user gets the
     * default rule. Nothing is counted unless credits are below that rule's bonus. In that case
     * the result is between 1 and 4: an optional video-upload action, one base action, and one
     * each for a video reward and a survey reward that are available now.
     */
    public int countPendingCreditActions() {
        int count = 0;
        if (channel_setting != null && channel_setting.getChannelCredit() != null) {
            CreditRule creditRule;
            if (isFemaleSeekingMaleOrBoth()) {
                creditRule = channel_setting.getChannelCredit().getFemaleRule();
            } else {
                creditRule = channel_setting.getChannelCredit().getDefaultRule();
            }

            int bonus = creditRule.getBonus();
            if (credits < bonus) {
                int maxBonusUploadVideo = creditRule.getMaxBonusUploadVideo();
                // A null claimed flag counts as unclaimed, just like false.
                if (maxBonusUploadVideo > 0 && Boolean.TRUE != getUploadVideoBonusClaimed()) {
                    count = 1;
                }

                // The base action is always counted here. For example, with credits 5, a bonus of
                // 10, a maximum upload bonus of 2 still unclaimed, a video reward that is
                // rewardable and no survey reward, the count goes 1, then 2, then 3.
                count++;

                if (creditRule.getVideoReward() != null && isVideoRewardable()) count++;
                if (creditRule.getSurveyReward() != null && isSurveyRewardable()) count++;
            }
        }
        return count;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public int getYearOfBirth() {
        return year_of_birth;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Tests only that an id is set, not that a listed photo or video carries that id.
     */
    public boolean hasPrimaryMedia() {
        return hasPrimaryPhoto() || hasPrimaryVideo();
    }

    public void setInboxUserId(int inboxUserId) {
        this.inbox_user_id = inboxUserId;
    }

    public String getGender() {
        return gender;
    }

    public boolean hasPrimaryPhoto() {
        return primary_photo_id != 0;
    }

    public void setInviteFriendBonusClaimed(Boolean inviteFriendBonusClaimed) {
        this.invite_friend_bonus_claimed = inviteFriendBonusClaimed;
    }

    public String getGoogleUserId() {
        return google_user_id;
    }

    public boolean hasRandomReward() {
        return getRandomReward() != null;
    }

    public void setIspeakLanguages(ArrayList<String> ispeakLanguages) {
        this.ispeak_languages = ispeakLanguages;
    }

    public int getId() {
        return id;
    }

    public boolean hasPrimaryVideo() {
        return primary_video_id != 0;
    }

    public void setLabelIds(int[] userLabelIds) {
        this.label_ids = userLabelIds;
    }

    public int getInboxUserId() {
        return inbox_user_id;
    }

    /**
     * Compares ignoring case; a null status gives false.
     */
    public boolean isBanned() {
        return USER_BANNED_STATUS.equalsIgnoreCase(user_status);
    }

    public void setLabels(ArrayList<Label> labels) {
        this.labels = labels;
    }

    public ArrayList<String> getIspeakLanguages() {
        return ispeak_languages;
    }

    public void setLanguagePreference(String language) {
        this.languagePreference = language;
    }

    public int[] getLabelIds() {
        return label_ids;
    }

    public boolean isFeedIgnoreLimitedCountries() {
        return feedIgnoreLimitedCountries;
    }

    public void setLifetimePowerAccount(boolean lifetimePowerAccount) {
        this.lifetimePowerAccount = lifetimePowerAccount;
    }

    public ArrayList<Label> getLabels() {
        return labels;
    }

    public boolean isFeedSearchHidden() {
        return feed_search_hidden;
    }

    public void setLoadSaleEventCampaign(boolean loadSaleEventCampaign) {
        this.loadSaleEventCampaign = loadSaleEventCampaign;
    }

    public String getLanguagePreference() {
        return languagePreference;
    }

    /**
     * Both comparisons ignore case. A null gender or null preference gives false.
     */
    public boolean isFemaleSeekingMaleOrBoth() {
        return FEMALE.equalsIgnoreCase(getGender()) && (MALE.equalsIgnoreCase(getLookingFor()) || BOTH.equalsIgnoreCase(getLookingFor()));
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setLookingFor(String lookingFor) {
        this.looking_for = lookingFor;
    }

    public String getLookingFor() {
        return looking_for;
    }

    public Boolean getInviteFriendBonusClaimed() {
        return invite_friend_bonus_claimed;
    }

    public void setLookingForCountries(ArrayList<String> lookingForCountries) {
        this.looking_for_countries = lookingForCountries;
    }

    public ArrayList<String> getLookingForCountries() {
        return looking_for_countries;
    }

    public boolean isLifetimePowerAccount() {
        return lifetimePowerAccount;
    }

    public void setLookingForDistance(Integer lookingForDistance) {
        this.looking_for_distance = lookingForDistance;
    }

    public Integer getLookingForDistance() {
        return looking_for_distance;
    }

    public boolean isLoadSaleEventCampaign() {
        return loadSaleEventCampaign;
    }

    public void setLookingForMaxAge(Integer lookingForMaxAge) {
        this.looking_for_max_age = lookingForMaxAge;
    }

    public Integer getLookingForMaxAge() {
        return looking_for_max_age;
    }

    public void setLookingForMinAge(Integer lookingForMinAge) {
        this.looking_for_min_age = lookingForMinAge;
    }

    public Integer getLookingForMinAge() {
        return looking_for_min_age;
    }

    public void setLookingGlobally(Boolean lookingGlobally) {
        this.looking_globally = lookingGlobally;
    }

    public Boolean getLookingGlobally() {
        return looking_globally;
    }

    public void setMainAuthToken(String token) {
        this.main_auth_token = token;
    }

    public String getMainAuthToken() {
        return this.main_auth_token;
    }

    public void setMainDeviceId(String mainDeviceId) {
        this.main_device_id = mainDeviceId;
    }

    public String getMainDeviceId() {
        return this.main_device_id;
    }

    public boolean isScammed() {
        return USER_SCAMMED_STATUS.equalsIgnoreCase(user_status);
    }

    public void setMatchIds(ArrayList<Integer> matchIds) {
        this.matchIds = matchIds;
    }

    public ArrayList<Integer> getMatchIds() {
        return matchIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads channel_setting without a null check, so callers must check it first, as
     * isChannelOpenToAll does.
     */
    public boolean isPowerAccountOnly() {
        return channel_setting.getChannelType() != null && channel_setting.getChannelType().equalsIgnoreCase("power_account_only");
    }

    public void setNextSurveyRewardableTimeUtc(String nextSurveyRewardableTimeUtc) {
        this.nextSurveyRewardableTimeUtc = nextSurveyRewardableTimeUtc;
    }

    public String getNextSurveyRewardableTimeUtc() {
        return nextSurveyRewardableTimeUtc;
    }

    public boolean isSupportOnOffUnlockFansByCoin() {
        return supportOnOffUnlockFansByCoin;
    }

    public void setNextVideoRewardableTimeUtc(String nextVideoRewardableTimeUtc) {
        this.nextVideoRewardableTimeUtc = nextVideoRewardableTimeUtc;
    }

    public String getNextVideoRewardableTimeUtc() {
        return nextVideoRewardableTimeUtc;
    }

    public boolean isSupportRandomSamplePhoto() {
        return supportRandomSamplePhoto;
    }

    public void setNextPowerAccountRenewableTimeUtc(String nextPowerAccountRenewableTimeUtc) {
        this.next_power_account_renewable_time_utc = nextPowerAccountRenewableTimeUtc;
    }

    public String getNextPowerAccountRenewableTimeUtc() {
        return next_power_account_renewable_time_utc;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupation() {
        return occupation;
    }

    /**
     * Compares ignoring case; a null payment type gives false.
     */
    public boolean isUnlockedFansPaymentCoin() {
        return UNLOCKED_FANS_TYPE_COIN.equalsIgnoreCase(getUnlockedFansPaymentType());
    }

    public void setPhotoSetting(PhotoSetting photoSetting) {
        this.photoSetting = photoSetting;
    }

    public PhotoSetting getPhotoSetting() {
        return photoSetting;
    }

    public boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public void setPhotos(ArrayList<UserPhoto> photos) {
        this.photos = photos;
    }

    public ArrayList<UserPhoto> getPhotos() {
        return photos;
    }

    public void setPowerAccountActiveUntil(String powerAccountActiveUntil) {
        this.power_account_active_until = powerAccountActiveUntil;
    }

    public String getPowerAccountActiveUntil() {
        return power_account_active_until;
    }

    public Boolean getUploadVideoBonusClaimed() {
        return upload_video_bonus_claimed;
    }

    public void setPrimaryPhotoId(int photoId) {
        this.primary_photo_id = photoId;
    }

    public int getPrimaryPhotoId() {
        return primary_photo_id;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setPrimaryVideoId(int videoId) {
        this.primary_video_id = videoId;
    }

    public boolean hasFansToUnlockToday() {
        return remainingFansToUnlockToday > 0;
    }

    public int getPrimaryVideoId() {
        return primary_video_id;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setAbTest(ABTest abTest) {
        this.ab_test = abTest;
    }

    public void setReligionSeriousness(String religionSeriousness) {
        this.religion_seriousness = religionSeriousness;
    }

    public String getReligion() {
        return religion;
    }

    public void setAboutYou(String aboutYou) {
        this.about_you = aboutYou;
    }

    public void setRemainingFansToUnlockToday(int remainingFansToUnlockToday) {
        this.remainingFansToUnlockToday = remainingFansToUnlockToday;
    }

    public ABTest getAbTest() {
        return ab_test;
    }

    public String getReligionSeriousness() {
        return religion_seriousness;
    }

    public void setAuthToken(String authToken) {
        this.auth_token = authToken;
    }

    public void setRemindedUserIds(int[] userIds) {
        this.remined_user_ids = userIds;
    }

    public String getAboutYou() {
        return about_you;
    }

    public int getRemainingFansToUnlockToday() {
        return remainingFansToUnlockToday;
    }

    public void setBlockedUserIds(int[] userIds) {
        this.blocked_user_ids = userIds;
    }

    public void setSaleEventCampaign(SaleEventCampaign campaign) {
        this.saleEventCampaign = campaign;
    }

    public String getAuthToken() {
        return auth_token;
    }

    public int[] getRemindedUserIds() {
        return remined_user_ids;
    }

    public void setBranchioUrl(String branchioUrl) {
        this.branchio_url = branchioUrl;
    }

    public void setSamplePhotoUrl(String samplePhotoUrl) {
        this.samplePhotoUrl = samplePhotoUrl;
    }

    public int[] getBlockedUserIds() {
        return blocked_user_ids;
    }

    public SaleEventCampaign getSaleEventCampaign() {
        return saleEventCampaign;
    }

    public void setCanLogout(boolean canLogout) {
        this.can_logout = canLogout;
    }

    public void setSayHiCountMap(androidx.collection.ArrayMap<Integer, Integer> map) {
        this.sayHiCountMap = map;
    }

    public String getBranchioUrl() {
        return branchio_url;
    }

    public String getSamplePhotoUrl() {
        return samplePhotoUrl;
    }

    public void setChannelSetting(ChannelSettings channelSetting) {
        this.channel_setting = channelSetting;
    }

    public void setScreenViewTracking(ScreenViewTracking tracking) {
        this.screenViewTracking = tracking;
    }

    public boolean canLogout() {
        return can_logout;
    }

    public void setSupportOnOffUnlockFansByCoin(boolean supportOnOffUnlockFansByCoin) {
        this.supportOnOffUnlockFansByCoin = supportOnOffUnlockFansByCoin;
    }

    public ChannelSettings getChannelSetting() {
        return channel_setting;
    }

    public androidx.collection.ArrayMap<Integer, Integer> getSayHiCountMap() {
        return sayHiCountMap;
    }

    public void setCreatedAt(String createdAt) {
        this.created_at = createdAt;
    }

    public void setSupportRandomSamplePhoto(boolean supportRandomSamplePhoto) {
        this.supportRandomSamplePhoto = supportRandomSamplePhoto;
    }

    /**
     * Sorts credits into fixed labels whose upper bounds are inclusive. For example, 20 gives
     * "1-20", 21 gives "21-50" and 2001 gives ">2000". It reads the field directly, so a negative
     * value that has not yet been clamped still falls into "0".
     */
    public String getCreditsRange() {
        if (credits <= 0) {
            return "0";
        } else if (credits <= 20) {
            return "1-20";
        } else if (credits <= 50) {
            return "21-50";
        } else if (credits <= 100) {
            return "51-100";
        } else if (credits <= 200) {
            return "101-200";
        } else if (credits <= 500) {
            return "201-500";
        } else if (credits <= 1000) {
            return "501-1000";
        } else if (credits <= 2000) {
            return "1001-2000";
        } else {
            return ">2000";
        }
    }

    public ScreenViewTracking getScreenViewTracking() {
        return screenViewTracking;
    }

    public void setTestModeEnabled(boolean testModeEnabled) {
        this.testModeEnabled = testModeEnabled;
    }

    public String getCountryCode() {
        return country_code;
    }

    public void setDailyCoinsLoginBonus(int dailyCoinsLoginBonus) {
        this.dailyCoinsLoginBonus = dailyCoinsLoginBonus;
    }

    public void setUnlockedFansPaymentType(String unlockedFansPaymentType) {
        this.unlockedFansPaymentType = unlockedFansPaymentType;
    }

    public String getCreatedAt() {
        return created_at;
    }

    /**
     * A null list counts as 0 photos.
     */
    public int getPhotoCount() {
        return photos != null ? photos.size() : 0;
    }

    public void setDefaultRichPackage(CreditProduct defaultRichPackage) {
        this.default_rich_package = defaultRichPackage;
    }

    public void setUnlockedFansUntil(String unlockedFansUntil) {
        this.unlockedFansUntil = unlockedFansUntil;
    }

    /**
     * A null list counts as 0 videos.
     */
    public int getVideoCount() {
        return videos != null ? videos.size() : 0;
    }

    public void setDeviceId(String deviceId) {
        this.device_id = deviceId;
    }

    public void setUnreadCharmsCount(int unreadCharms) {
        this.unread_charms_count = unreadCharms;
    }

    public int getDailyCoinsLoginBonus() {
        return dailyCoinsLoginBonus;
    }

    public String getUnlockedFansPaymentType() {
        return unlockedFansPaymentType;
    }

    public void setDiscounts(ArrayList<DiscountReward> discounts) {
        this.discounts = discounts;
    }

    public void setUnreadFansCount(int unreadFansCount) {
        this.unread_fans_count = unreadFansCount;
    }

    /**
     * Takes the day count from DateFormatter.daysSince and sorts it into labels whose upper bounds
     * are inclusive. For example, 3 gives "0-3", 30 gives "15-30", 31 gives "30-60" and 91 gives
     * ">90".
     */
    public String getCreatedAgeRange() {
        int days = DateFormatter.daysSince(created_at);
        if (days <= 3) {
            return "0-3";
        } else if (days <= 7) {
            return "4-7";
        } else if (days <= 14) {
            return "8-14";
        } else if (days <= 30) {
            return "15-30";
        } else if (days <= 60) {
            return "30-60";
        } else if (days <= 90) {
            return "60-90";
        }

        return ">90";
    }

    public String getUnlockedFansUntil() {
        return unlockedFansUntil;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setUnreadViewedMeCount(int unreadViewedMeCount) {
        this.unread_viewed_me_count = unreadViewedMeCount;
    }

    public CreditProduct getDefaultRichPackage() {
        return default_rich_package;
    }

    public int getUnreadCharmsCount() {
        return unread_charms_count;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUploadVideoBonusClaimed(Boolean uploadVideoBonusClaimed) {
        this.upload_video_bonus_claimed = uploadVideoBonusClaimed;
    }

    public String getDeviceId() {
        return device_id;
    }

    public int getUnreadFansCount() {
        return unread_fans_count;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.user_setting = userSetting;
    }

    public int getUnreadViewedMeCount() {
        return unread_viewed_me_count;
    }

    public void setFeedIgnoreLimitedCountries(boolean feedIgnoreLimitedCountries) {
        this.feedIgnoreLimitedCountries = feedIgnoreLimitedCountries;
    }

    public void setUserStatus(String userStatus) {
        this.user_status = userStatus;
    }

    public ArrayList<DiscountReward> getDiscounts() {
        return discounts;
    }

    public UserSetting getUserSetting() {
        return user_setting;
    }

    public void setFeedSearchHidden(boolean feedSearchHidden) {
        this.feed_search_hidden = feedSearchHidden;
    }

    public void setVerificationResult(VerificationResult result) {
        this.verificationResult = result;
    }

    public String getUserStatus() {
        return user_status;
    }

    public void setFlagIds(ArrayList<Integer> flagIds) {
        this.flagIds = flagIds;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getEducation() {
        return education;
    }

    public VerificationResult getVerificationResult() {
        return verificationResult;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setVideos(ArrayList<UserVideo> videos) {
        this.videos = videos;
    }

    public String getEmail() {
        return email;
    }

    public ArrayList<UserVideo> getVideos() {
        return videos;
    }

    public void setGoogleUserId(String userId) {
        this.google_user_id = userId;
    }

    public void setYearOfBirth(int yearOfBirth) {
        this.year_of_birth = yearOfBirth;
    }

    /** Users the current user has contacted (favorited or said hi to). */
    public int[] getContactedUserIds() {
        return contacted_user_ids;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public SearchSettings getSearchSettings() {
        return search_settings;
    }

    public Account getAccount() {
        return account;
    }

    public AppSetting getAppSetting() {
        return app_setting;
    }

    /**
     * Returns the same user_setting object as getUserSetting.
     */
    public UserSetting getSettings() {
        return user_setting;
    }

    public boolean isRewardVideoEnabled() {
        return reward_video_enabled;
    }

    /** An active power account. */
    public boolean isPremium() {
        return !isPowerAccountExpired();
    }

    /**
     * The exact inverse of isPremium, so a lifetime account never gets true.
     */
    public boolean isUpgradeAvailable() {
        return isPowerAccountExpired();
    }

    /** Likes and hi need a primary photo or video. */
    public boolean canInteract() {
        return hasPrimaryMedia();
    }

    /** The coins granted by today's login bonus (0 once taken). */
    public int getLoginBonus() {
        return dailyCoinsLoginBonus;
    }

    /**
     * Returns auth_token, not main_auth_token.
     */
    public String getToken() {
        return auth_token;
    }

    /**
     * Delegates to setGoogleUserId, which writes the public google_user_id field.
     */
    public void setGoogleId(String googleId) {
        setGoogleUserId(googleId);
    }

    /**
     * Delegates to setLanguagePreference, so getLanguagePreference then returns this value.
     */
    public void setLanguage(String language) {
        setLanguagePreference(language);
    }

    /**
     * Nested account data. Only the JSON key is_new_account is mapped, and isNewAccount reads it.
     */
    public static class Account implements Serializable {
        @SerializedName("is_new_account")
        private boolean newAccount;

        public boolean isNewAccount() {
            return newAccount;
        }
    }
}
