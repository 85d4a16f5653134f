package dates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /**
     * The date, or null when the text does not match the pattern. A zone pattern (Z..ZZZZZ) reads
     * any ISO offset ("Z", "+07:00", "+0700"), as Android's formatter does.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern.replaceAll("(?<!')Z+(?!')", "X"), Locale.US).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Milliseconds as seconds with one decimal, e.g. 1500 gives "1.5". */
    public static String formatSeconds(int millis) {
        return String.format(Locale.US, "%.1f", millis / 1000f);
    }
}
