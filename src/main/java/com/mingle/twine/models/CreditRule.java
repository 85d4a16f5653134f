package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Ways to earn credits below the bonus balance; a null reward means that way is off. */
public class CreditRule implements Serializable {
    private int bonus;
    @SerializedName("max_bonus_upload_video")
    private int maxBonusUploadVideo;
    @SerializedName("video_reward")
    private Integer videoReward;
    @SerializedName("survey_reward")
    private Integer surveyReward;

    public int getBonus() {
        return bonus;
    }

    public int getMaxBonusUploadVideo() {
        return maxBonusUploadVideo;
    }

    public Integer getVideoReward() {
        return videoReward;
    }

    public Integer getSurveyReward() {
        return surveyReward;
    }
}
