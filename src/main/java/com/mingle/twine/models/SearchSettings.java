/*
 * Holds the feed search filters as a mutable bean. Gson fills it, and each setter replaces one
 * value independently, so callers can change any filter before the settings are sent back.
 */
package com.mingle.twine.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** Whom the feed shows: age range "min,max", distance, countries (codes), segment (female, male, both). */
public class SearchSettings implements Serializable {
    /**
     * Kept as a single "min,max" string; nothing in this class splits or validates it.
     */
    private String range;
    private int distance;
    private ArrayList<String> countries;
    private String segment;
    /**
     * Switches the segment filter on or off; segment keeps its value either way.
     */
    @SerializedName("segment_enabled")
    private boolean segmentEnabled;

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public ArrayList<String> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<String> countries) {
        this.countries = countries;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public boolean isSegmentEnabled() {
        return segmentEnabled;
    }

    public void setSegmentEnabled(boolean segmentEnabled) {
        this.segmentEnabled = segmentEnabled;
    }
}
