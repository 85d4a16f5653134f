package com.mingle.twine.models;

import java.io.Serializable;

/** Unlock all fans for days at price credits. */
public class SpendCreditRule implements Serializable {
    private int days;
    private int price;

    public int getDays() {
        return days;
    }

    public int getPrice() {
        return price;
    }

    /** The same price, as the fans bar names it. */
    public int getCredits() {
        return price;
    }
}
