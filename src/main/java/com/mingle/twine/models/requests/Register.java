/*
 * Collects sign-up fields on top of Base, whose constructor reads the stored auth token and device
 * id through the given context. Each field has a plain setter, and SerializedName gives the JSON
 * name wherever it differs from the Java name. TwineLocation has a matching getter for each
 * location setter here: coordinates, city, state, country, country code and postal code.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/** A new account: profile, Google token or phone number by login type, and location. */
public class Register extends Base {
    /**
     * Sent as user_name; nickname below is a separate field.
     */
    @SerializedName("user_name")
    private String userName;
    private String email;
    /**
     * A primitive int, so an age that is never set goes out as 0.
     */
    private int age;
    private String nickname;
    @SerializedName("phone_number")
    private String phoneNumber;
    @SerializedName("google_token")
    private String googleToken;
    private String gender;
    private String seeking;
    /**
     * latitude and longitude are primitive doubles, so 0.0 stands for both a real zero and a value
     * never set. TwineLocation also returns 0 for missing coordinates, so a missing fix arrives
     * here as 0.0.
     */
    private double latitude;
    private double longitude;
    private String city;
    private String country;
    private String state;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("postal_code")
    private String postalCode;

    /**
     * The token and device id are read here, at construction, not when the request is sent.
     */
    public Register(Context context) {
        super(context);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setGoogleToken(String googleToken) {
        this.googleToken = googleToken;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSeeking(String seeking) {
        this.seeking = seeking;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
