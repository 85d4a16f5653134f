package com.mingle.twine.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The state of the user's random reward offer (shown as an inbox row). */
public class RandomRewardStatus {
    private final DiscountReward discountReward;
    private boolean claimed;
    private boolean read;

    public RandomRewardStatus(DiscountReward discountReward) {
        this.discountReward = discountReward;
    }

    public DiscountReward getDiscountReward() {
        return discountReward;
    }

    public boolean isClaimed() {
        return claimed;
    }

    /** Past the reward's expiry (an unreadable expiry counts as expired). */
    public boolean isExpired() {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US).parse(discountReward.getExpiredAt());
            return !end.after(new Date());
        } catch (ParseException | NullPointerException e) {
            return true;
        }
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
