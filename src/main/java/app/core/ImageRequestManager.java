/*
 * Glide request manager whose requests come back as its own Request subclass, so option calls such
 * as placeholder() and error() still return that subclass and crossFade() can be chained after
 * them. as() is the only place a Request is built; the load() and option overrides only narrow the
 * declared return type with a cast.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager that Glide.with() returns in this app (built by
 * com.bumptech.glide.GeneratedAppGlideModuleImpl); its requests add crossFade().
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <R> Request<R> as(@NonNull Class<R> resourceClass) {
        // Glide's load() methods build their request through as(), so overriding it makes them
        // produce a Request.
        return new Request<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public Request<Drawable> load(String string) {
        // The cast holds because super.load() builds its request through the overridden as().
        return (Request<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public Request<Drawable> load(Integer resourceId) {
        return (Request<Drawable>) super.load(resourceId);
    }

    /** A request whose option calls keep its type, so crossFade() can follow them. */
    public static class Request<T> extends RequestBuilder<T> {
        Request(Glide glide, RequestManager manager, Class<T> transcodeClass, Context context) {
            super(glide, manager, transcodeClass, context);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public Request<T> crossFade() {
            // The raw cast lets the Drawable cross-fade options be attached to a request of any
            // resource type T.
            return (Request<T>) transition((TransitionOptions) DrawableTransitionOptions.withCrossFade());
        }

        @NonNull
        @Override
        public Request<T> placeholder(int resourceId) {
            // Each override keeps RequestBuilder's behaviour and only narrows the return type, so
            // the chain keeps access to crossFade().
            return (Request<T>) super.placeholder(resourceId);
        }

        @NonNull
        @Override
        public Request<T> placeholder(Drawable drawable) {
            return (Request<T>) super.placeholder(drawable);
        }

        @NonNull
        @Override
        public Request<T> error(int resourceId) {
            return (Request<T>) super.error(resourceId);
        }

        @NonNull
        @Override
        public Request<T> error(Drawable drawable) {
            return (Request<T>) super.error(drawable);
        }
    }
}
