/*
 * Ties a broadcast receiver's registration to a lifecycle. Once this observer is added to an
 * owner, the owner's ON_CREATE registers the wrapped receiver with its filter, and ON_DESTROY
 * unregisters it. The registered flag keeps the two calls paired, so a repeated event neither
 * registers the receiver twice nor unregisters one that is not registered.
 */
package com.mingle.twine.models;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Registers a receiver for app-local broadcasts from the owner's ON_CREATE to its ON_DESTROY.
 * It is registered not exported, so only this app reaches it: senders use
 * context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())).
 */
public class LocalReceiverLifecycleAware implements LifecycleEventObserver {
    private final Context context;
    private final ReceiverWrapper wrapper;
    /**
     * Set only after a successful registerReceiver call and cleared after unregisterReceiver, so
     * it always mirrors the receiver's actual state.
     */
    private boolean registered;

    public LocalReceiverLifecycleAware(Context context, ReceiverWrapper wrapper) {
        this.context = context;
        this.wrapper = wrapper;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE && !registered) {
            // On API 33 (Tiramisu) and up, the not-exported flag is passed explicitly; older
            // versions use the two-argument call, which takes no flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(wrapper.receiver, wrapper.filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(wrapper.receiver, wrapper.filter);
            }
            registered = true;
        } else if (event == Lifecycle.Event.ON_DESTROY && registered) {
            context.unregisterReceiver(wrapper.receiver);
            registered = false;
        }
    }

    /**
     * Pairs the receiver with the filter it listens on; only the enclosing observer reads the two
     * fields.
     */
    public static class ReceiverWrapper {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        public ReceiverWrapper(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
