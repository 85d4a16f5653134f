package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import s2.a_2;

public final class GlideBitmapOptions extends h3.i_2 {

    @Override
    public GlideBitmapOptions a(h3.a_2<?> options) {
        return (GlideBitmapOptions) super.a(options);
    }

    @Override
    public GlideBitmapOptions b() {
        return (GlideBitmapOptions) super.b();
    }

    @Override
    public GlideBitmapOptions d() {
        return (GlideBitmapOptions) super.d();
    }

    @Override
    public GlideBitmapOptions e() {
        return (GlideBitmapOptions) super.e();
    }

    @Override
    public GlideBitmapOptions clone() {
        return (GlideBitmapOptions) super.clone();
    }

    @Override
    public GlideBitmapOptions g(Class<?> resourceClass) {
        return (GlideBitmapOptions) super.g(resourceClass);
    }

    @Override
    public GlideBitmapOptions h() {
        return (GlideBitmapOptions) super.h();
    }

    @Override
    public GlideBitmapOptions i(a_2 strategy) {
        return (GlideBitmapOptions) super.i(strategy);
    }

    @Override
    public GlideBitmapOptions k(com.bumptech.glide.load.resource.bitmap.l_2 strategy) {
        return (GlideBitmapOptions) super.k(strategy);
    }

    @Override
    public GlideBitmapOptions l(int resourceId) {
        return (GlideBitmapOptions) super.l(resourceId);
    }

    @Override
    public GlideBitmapOptions m(Drawable drawable) {
        return (GlideBitmapOptions) super.m(drawable);
    }

    @Override
    public GlideBitmapOptions o(q2.b_2 format) {
        return (GlideBitmapOptions) super.o(format);
    }

    @Override
    public GlideBitmapOptions S() {
        return (GlideBitmapOptions) super.S();
    }

    @Override
    public GlideBitmapOptions T() {
        return (GlideBitmapOptions) super.T();
    }

    @Override
    public GlideBitmapOptions U() {
        return (GlideBitmapOptions) super.U();
    }

    @Override
    public GlideBitmapOptions V() {
        return (GlideBitmapOptions) super.V();
    }

    @Override
    public GlideBitmapOptions Y(int width, int height) {
        return (GlideBitmapOptions) super.Y(width, height);
    }

    @Override
    public GlideBitmapOptions Z(int resourceId) {
        return (GlideBitmapOptions) super.Z(resourceId);
    }

    @Override
    public GlideBitmapOptions a0(Drawable drawable) {
        return (GlideBitmapOptions) super.a0(drawable);
    }

    @Override
    public GlideBitmapOptions b0(com.bumptech.glide.h_2 priority) {
        return (GlideBitmapOptions) super.b0(priority);
    }

    @Override
    public <Y> GlideBitmapOptions g0(q2.f_2<Y> option, Y value) {
        return (GlideBitmapOptions) super.g0(option, value);
    }

    @Override
    public GlideBitmapOptions h0(q2.e_2 key) {
        return (GlideBitmapOptions) super.h0(key);
    }

    @Override
    public GlideBitmapOptions i0(float f) {
        return (GlideBitmapOptions) super.i0(f);
    }

    @Override
    public GlideBitmapOptions j0(boolean value) {
        return (GlideBitmapOptions) super.j0(value);
    }

    @Override
    public GlideBitmapOptions m0(q2.k_2<Bitmap> transformation) {
        return (GlideBitmapOptions) super.m0(transformation);
    }

    @Override
    public GlideBitmapOptions o0(boolean enabled) {
        return (GlideBitmapOptions) super.o0(enabled);
    }
}
