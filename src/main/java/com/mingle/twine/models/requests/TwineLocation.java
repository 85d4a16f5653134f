package com.mingle.twine.models.requests;

import android.content.Context;
import android.location.Address;

/**
 * A place from an Address: a device fix (posted on EventBus by the location service) or what the
 * user typed. Valid when the address has coordinates; missing coordinates read as 0.
 */
public class TwineLocation {
    private final Address address;

    public TwineLocation(Context context, Address address) {
        this.address = address;
    }

    public boolean isValid() {
        return address != null && address.hasLatitude() && address.hasLongitude();
    }

    public double getLatitude() {
        return address != null && address.hasLatitude() ? address.getLatitude() : 0;
    }

    public double getLongitude() {
        return address != null && address.hasLongitude() ? address.getLongitude() : 0;
    }

    public String getCity() {
        return address != null ? address.getLocality() : null;
    }

    public String getState() {
        return address != null ? address.getAdminArea() : null;
    }

    public String getCountry() {
        return address != null ? address.getCountryName() : null;
    }

    public String getCountryCode() {
        return address != null ? address.getCountryCode() : null;
    }

    public String getPostalCode() {
        return address != null ? address.getPostalCode() : null;
    }
}
