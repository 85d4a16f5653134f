/*
 * Holds a sale campaign as Gson reads it. Each getter returns the raw value: end_time stays text
 * for callers to parse, and color stays the server's string. A response that omits the active key
 * reads as false.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A power-account sale shown as a card and a popup; endTime as yyyy-MM-dd'T'HH:mm:ssZZZZZ. */
public class SaleEventCampaign implements Serializable {
    private boolean active;
    private String title;
    private String message;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("end_time")
    private String endTime;
    private String color;

    public boolean isActive() {
        return active;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getColor() {
        return color;
    }
}
