/*
 * Subclasses Glide's RequestOptions only to narrow return types: each override calls super and
 * casts, so chained builder calls keep the GlideBitmapOptions type. No behaviour is added. Builder
 * methods not overridden here return the base type, which ends a typed chain.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideBitmapOptions extends RequestOptions {

    @Override
    public GlideBitmapOptions apply(BaseRequestOptions<?> options) {
        // Merges the other options into these, with values set in the argument taking precedence,
        // and keeps the subclass type.
        return (GlideBitmapOptions) super.apply(options);
    }

    @Override
    public GlideBitmapOptions autoClone() {
        // The cast relies on the superclass returning this object or a clone of it, either of
        // which keeps the runtime class.
        return (GlideBitmapOptions) super.autoClone();
    }

    @Override
    public GlideBitmapOptions centerInside() {
        return (GlideBitmapOptions) super.centerInside();
    }

    @Override
    public GlideBitmapOptions circleCrop() {
        return (GlideBitmapOptions) super.circleCrop();
    }

    @Override
    public GlideBitmapOptions clone() {
        // super.clone copies through Object.clone, which preserves the runtime class, so this cast
        // holds.
        return (GlideBitmapOptions) super.clone();
    }

    @Override
    public GlideBitmapOptions decode(Class<?> resourceClass) {
        return (GlideBitmapOptions) super.decode(resourceClass);
    }

    @Override
    public GlideBitmapOptions disallowHardwareConfig() {
        return (GlideBitmapOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideBitmapOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideBitmapOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideBitmapOptions downsample(DownsampleStrategy strategy) {
        return (GlideBitmapOptions) super.downsample(strategy);
    }

    @Override
    public GlideBitmapOptions error(int resourceId) {
        return (GlideBitmapOptions) super.error(resourceId);
    }

    @Override
    public GlideBitmapOptions error(Drawable drawable) {
        return (GlideBitmapOptions) super.error(drawable);
    }

    @Override
    public GlideBitmapOptions format(DecodeFormat format) {
        return (GlideBitmapOptions) super.format(format);
    }

    @Override
    public GlideBitmapOptions optionalCenterCrop() {
        return (GlideBitmapOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideBitmapOptions optionalCenterInside() {
        return (GlideBitmapOptions) super.optionalCenterInside();
    }

    @Override
    public GlideBitmapOptions optionalCircleCrop() {
        return (GlideBitmapOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideBitmapOptions optionalFitCenter() {
        return (GlideBitmapOptions) super.optionalFitCenter();
    }

    @Override
    public GlideBitmapOptions override(int width, int height) {
        // Fixes the target size in pixels instead of letting Glide take it from the view.
        return (GlideBitmapOptions) super.override(width, height);
    }

    @Override
    public GlideBitmapOptions placeholder(int resourceId) {
        return (GlideBitmapOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideBitmapOptions placeholder(Drawable drawable) {
        return (GlideBitmapOptions) super.placeholder(drawable);
    }

    @Override
    public GlideBitmapOptions priority(Priority priority) {
        return (GlideBitmapOptions) super.priority(priority);
    }

    @Override
    public <Y> GlideBitmapOptions set(Option<Y> option, Y value) {
        // Generic in Y so the option and its value type must agree at compile time.
        return (GlideBitmapOptions) super.set(option, value);
    }

    @Override
    public GlideBitmapOptions signature(Key key) {
        return (GlideBitmapOptions) super.signature(key);
    }

    @Override
    public GlideBitmapOptions sizeMultiplier(float f) {
        return (GlideBitmapOptions) super.sizeMultiplier(f);
    }

    @Override
    public GlideBitmapOptions skipMemoryCache(boolean value) {
        return (GlideBitmapOptions) super.skipMemoryCache(value);
    }

    @Override
    public GlideBitmapOptions transform(Transformation<Bitmap> transformation) {
        // Bitmap-only transformation, in keeping with the bitmap-oriented name.
        return (GlideBitmapOptions) super.transform(transformation);
    }

    @Override
    public GlideBitmapOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
        return (GlideBitmapOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
    }
}
