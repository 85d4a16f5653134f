package com.mingle.twine.models;

/** A feed row: an item, or (without one) a native ad slot. */
public class NativeAdWrapper<T> {
    private final T item;

    public NativeAdWrapper(T item) {
        this.item = item;
    }

    public boolean hasItem() {
        return item != null;
    }

    public T getItem() {
        return item;
    }
}
