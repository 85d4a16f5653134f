package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The server's ISO 8601 times ("2024-05-01T10:00:00Z" or with an offset); format() writes UTC. */
public final class DateFormatter {
    private DateFormatter() {
    }

    private static SimpleDateFormat iso(String zone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss" + zone, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static Date parse(String text) throws ParseException {
        return text == null ? null : iso("X").parse(text);
    }

    public static String format(Date date) {
        return iso("XXX").format(date);
    }

    /** Whole days from the time to now; 0 when it does not parse. */
    public static int daysSince(String text) {
        try {
            Date date = parse(text);
            return date == null ? 0 : (int) ((System.currentTimeMillis() - date.getTime()) / 86_400_000L);
        } catch (ParseException e) {
            return 0;
        }
    }
}
