/*
 * Reads device facts (carrier name, total RAM and model) through platform services, logging any
 * failure and returning a fallback instead. It also classifies weak devices by a memory threshold
 * or a fixed model list.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.common.ErrorLogger;

import com.mingle.twine.TwineApplication;

public class DeviceUtils {

    /**
     * Compared with Build.MODEL through AccountUtils.isEqual, so each entry must be the exact
     * model string.
     */
    private static final String[] BLACKLISTED_DEVICE_MODELS = {"GT-I9082", "GT-I8552", "D2533", "GT-I8262", "LT26i", "GT-I9060"};

    public static String getOperatorName(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            return telephonyManager.getNetworkOperatorName();
        } catch (Throwable t) {
            ErrorLogger.logThrowable(t);
        }
        return "";
    }

    /**
     * defaultValue is returned only when something throws. If the ActivityManager is null, the
     * fresh MemoryInfo's totalMem of 0 is returned instead.
     */
    public static long getTotalMemory(Context context, long defaultValue) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(mi);
            }
            return mi.totalMem;
        } catch (Throwable t) {
            ErrorLogger.logThrowable(t);
        }
        return defaultValue;
    }

    public static boolean isLowMemoryDevice() {
        long total = TwineApplication.getInstance().getTotalMemory();
        // The total > 0 guard keeps an unknown total of 0 from marking the device low. 2097152000
        // bytes is 2000 × 1048576, that is 2000 MiB.
        return TwineApplication.getInstance().isLowRamDevice() || (total > 0 && total < 2097152000L);
    }

    // Known weak models, or less total memory than the threshold
    public static boolean isLowEndDevice(Context context) {
        String model = getDeviceModel();
        for (String m : BLACKLISTED_DEVICE_MODELS) {
            if (AccountUtils.isEqual(m, model)) {
                return true;
            }
        }
        // Passing the threshold as the default makes a thrown failure compare as not low-end. A
        // null ActivityManager yields 0, which does count as low-end.
        return getTotalMemory(context, 2097152000L) < 2097152000L;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }
}
