/*
 * Wraps Glide.with for each host type and casts the result to ImageRequestManager, so every call
 * depends on Glide returning that type. Glide ties the requests to the lifecycle of the given
 * activity, fragment or context.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideUtils {

    public static ImageRequestManager getRequestManager(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager getRequestManager(Context context) {
        // with(Context) below makes the same call; the two are interchangeable.
        return (ImageRequestManager) Glide.with(context);
    }

    public static ImageRequestManager getRequestManager(Fragment fragment) {
        return (ImageRequestManager) Glide.with(fragment);
    }

    public static ImageRequestManager getRequestManager(FragmentActivity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager getActivityRequestManager(Activity activity) {
        return (ImageRequestManager) Glide.with(activity);
    }

    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }

}
