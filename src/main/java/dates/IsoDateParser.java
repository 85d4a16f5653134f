/*
 * Parses an ISO time in three steps: it turns the zone suffix into a +hhmm offset, drops any
 * fraction of a second, and reads the rest with one fixed pattern. A trailing 'Z' or no suffix
 * means UTC.
 */
package dates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Parses ISO 8601 times: yyyy-MM-dd'T'HH:mm:ss, optional fraction, then Z, +hh:mm or +hhmm. */
public class IsoDateParser {
    public Date parse(String value) throws ParseException {
        String s = value.trim();
        String zone = "+0000";
        if (s.endsWith("Z")) {
            s = s.substring(0, s.length() - 1);
        } else if (s.length() > 19 && (s.charAt(s.length() - 6) == '+' || s.charAt(s.length() - 6) == '-')) {
            // For example, 2020-01-02T03:04:05+07:00 has '+' six characters from the end, so zone
            // becomes +0700. The length check keeps short text from matching a date hyphen.
            zone = s.substring(s.length() - 6).replace(":", "");
            s = s.substring(0, s.length() - 6);
        } else if (s.length() > 19 && (s.charAt(s.length() - 5) == '+' || s.charAt(s.length() - 5) == '-')) {
            zone = s.substring(s.length() - 5);
            s = s.substring(0, s.length() - 5);
        }
        // The zone is already removed, so only the fraction is cut. For example, 05.123 reads as
        // 05 and the milliseconds are lost.
        int dot = s.indexOf('.');
        if (dot > 0) {
            s = s.substring(0, dot);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(s + zone);
    }
}
