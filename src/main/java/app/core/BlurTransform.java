/*
 * Glide transformation that blurs a bitmap cheaply: the source is scaled to a quarter of its size,
 * and the pixels are run through two horizontal-and-vertical box-blur rounds, whose repeated
 * averaging approaches a Gaussian. The radius is scaled by the same factor, and it is also the
 * only state that equals, hashCode and the disk cache key depend on, so images blurred with
 * different radii are cached separately.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Blurs the image: scaled down 4x, then two box-blur passes each way (close to a Gaussian). */
public class BlurTransform extends BitmapTransformation {
    private static final int SCALE = 4;
    private final int radius;

    public BlurTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each side is at least 1 pixel, so a 3x3 source becomes 1x1; the returned bitmap keeps
        // this reduced size.
        int w = Math.max(1, toTransform.getWidth() / SCALE), h = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        // A copy is made when scaling returned the source itself or an immutable bitmap, so the
        // incoming bitmap is never written to.
        Bitmap out = small.isMutable() && small != toTransform ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius shrinks with the image: radius 20 gives r = 5, a window of 11 pixels; it is
        // never below 1.
        int r = Math.max(1, radius / SCALE);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, w, h, r, true);
            boxBlur(pixels, w, h, r, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** A moving-average blur of each row (horizontal) or column, per ARGB channel. */
    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        // Each row or column is copied into line before it is overwritten, so every average is
        // taken over the unblurred values of that pass.
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) line[i] = px[horizontal ? l * w + i : i * w + l];
            long a = 0, rr = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Indices outside the line clamp to its ends, repeating the edge pixel; with r = 1
                // and channel values [0, 30, 60], the first window sums 0 + 0 + 30 = 30, giving
                // 10.
                int c = line[Math.min(len - 1, Math.max(0, i))];
                a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                px[horizontal ? l * w + i : i * w + l] =
                        (int) (a / n) << 24 | (int) (rr / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                // The window slides by dropping the pixel at i - r and adding the one at i + r +
                // 1, both clamped; continuing the example, the sums 90 and 150 give 30 and 50.
                int out = line[Math.max(0, i - r)], in = line[Math.min(len - 1, i + r + 1)];
                // Alpha is read with an unsigned shift, so a fully opaque 255 does not become
                // negative.
                a += (in >>> 24) - (out >>> 24);
                rr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so cached results for different radii never collide.
        messageDigest.update(("app.core.BlurTransform" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * BlurTransform.class.hashCode() + radius;
    }
}
