/*
 * Keeps location fixes flowing while the service is started or bound. startUpdates adds one
 * listener to every enabled provider. Each fix is reverse-geocoded to an address that carries the
 * fix's coordinates and is then posted on EventBus. stopUpdates or onDestroy removes the listener.
 * The static running flag spans onCreate to onDestroy, and bound clients reach the instance
 * through LocationBinder to call startUpdates and stopUpdates themselves.
 */
package com.mingle.twine.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.mingle.twine.models.requests.TwineLocation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

import app.common.ErrorLogger;

/**
 * Device location while the app is in use: listens to the LocationManager's providers and posts
 * each fix as a {@link TwineLocation} on EventBus.
 */
public class ForegroundOnlyLocationService extends Service {
    private static volatile boolean running;
    private final IBinder binder = new LocationBinder();
    /**
     * A single listener object, so one removeUpdates call in stopUpdates detaches it from every
     * provider it was added to.
     */
    private final LocationListener listener = this::onLocation;
    /**
     * Keeps startUpdates from adding the listener twice; only stopUpdates clears it.
     */
    private boolean updating;

    public class LocationBinder extends Binder {
        public ForegroundOnlyLocationService getService() {
            return ForegroundOnlyLocationService.this;
        }
    }

    public static boolean isRunning(Context context) {
        return running;
    }

    /** Starts the service, which starts location updates. */
    public static void start(Activity activity) {
        activity.startService(new Intent(activity, ForegroundOnlyLocationService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startUpdates();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Listens to every enabled provider; the last known fix is posted at once. */
    public void startUpdates() {
        if (updating) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            for (String provider : manager.getProviders(true)) {
                // Asks each provider for fixes spaced at least 10000 ms and 10 m apart, delivered
                // on the main thread.
                manager.requestLocationUpdates(provider, 10_000L, 10f, listener, Looper.getMainLooper());
                // Set inside the loop, so with no enabled provider the flag stays false and a
                // later call tries again.
                updating = true;
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last);
                }
            }
        } catch (SecurityException e) {
            // Without location permission the request throws; the error is logged, and any
            // providers registered before it keep running.
            ErrorLogger.logThrowable(e);
        }
    }

    public void stopUpdates() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(listener);
        updating = false;
    }

    private void onLocation(Location location) {
        // Fallback that holds only coordinates, used when there is no Geocoder or the lookup fails
        // or finds nothing.
        Address address = new Address(Locale.getDefault());
        try {
            List<Address> found = Geocoder.isPresent()
                    ? new Geocoder(this).getFromLocation(location.getLatitude(), location.getLongitude(), 1) : null;
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (Exception e) {
            ErrorLogger.logThrowable(e);
        }
        // The coordinates are written last, so a geocoded address carries the exact fix rather
        // than the geocoder's point.
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        EventBus.getDefault().post(new TwineLocation(this, address));
    }

    @Override
    public void onDestroy() {
        stopUpdates();
        running = false;
        super.onDestroy();
    }
}
