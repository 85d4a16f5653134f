/*
 * Wraps ConnectivityManager default-network callbacks, one per listener. register creates a
 * callback that reports onAvailable as true and onLost as false, and keeps it in a map keyed by
 * the listener. unregister removes the callback from the map and releases it. All map access is
 * synchronized on the class.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.mingle.twine.TwineApplication;

import java.util.HashMap;
import java.util.Map;

/** Tells listeners on the main thread when the network comes and goes. */
public final class ConnectivityUtil {
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    /**
     * Keyed by listener, so unregister can find the exact callback to hand back to
     * ConnectivityManager.
     */
    private static final Map<ConnectivityListener, ConnectivityManager.NetworkCallback> CALLBACKS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ConnectivityUtil() {
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) TwineApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** A listener that is a LifecycleOwner (an activity) is unregistered when it is destroyed. */
    public static synchronized void register(ConnectivityListener listener) {
        // A listener that is already registered is skipped, so it never gets each change twice.
        if (CALLBACKS.containsKey(listener) || manager() == null) {
            return;
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Network callbacks arrive on a ConnectivityManager thread, so each report is
                // posted to the main looper.
                MAIN.post(() -> listener.onConnectivityChanged(true));
            }

            @Override
            public void onLost(Network network) {
                MAIN.post(() -> listener.onConnectivityChanged(false));
            }
        };
        CALLBACKS.put(listener, callback);
        manager().registerDefaultNetworkCallback(callback);
        if (listener instanceof LifecycleOwner) {
            ((LifecycleOwner) listener).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                // Releases the callback when the owner is destroyed, so it stops reporting to, and
                // holding on to, a dead activity.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(listener);
                }
            });
        }
    }

    public static synchronized void unregister(ConnectivityListener listener) {
        ConnectivityManager.NetworkCallback callback = CALLBACKS.remove(listener);
        if (callback != null) {
            manager().unregisterNetworkCallback(callback);
        }
    }
}
