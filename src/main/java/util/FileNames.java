/*
 * Builds media file base names from the current second plus a process-wide counter.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Unique base names for new media files, e.g. "20240101_101500_3". */
public final class FileNames {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private FileNames() {
    }

    public static String newName() {
        // The counter separates names made within one second, counting from 1.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_" + COUNTER.incrementAndGet();
    }
}
