/*
 * Helpers for epoch-millisecond times in GMT that use 0 as the missing-time marker, so the epoch
 * instant itself counts as missing.
 */
package rs.lib.mp.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times are milliseconds since the epoch; NaN (0) stands for "no time".
 */
public final class TimeUtil {
    public static final long NaN = 0L;
    public static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private TimeUtil() {
    }

    public static boolean isNaN(long time) {
        return time == NaN;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long gmtNow() {
        return System.currentTimeMillis();
    }

    /**
     * The wall-clock time of the zone, as milliseconds read as if it were GMT.
     */
    public static long localNow(String timeZoneId) {
        long now = gmtNow();
        // getOffset includes daylight saving at that instant; for example, a zone two hours ahead
        // adds 7,200,000 ms.
        return now + TimeZone.getTimeZone(timeZoneId).getOffset(now);
    }

    /**
     * Whole days from start to end (negative when end is before start).
     */
    public static long daysBetween(long end, long start) {
        // floorDiv rounds toward minus infinity: 1.5 days gives 1, and -1 ms gives -1, not 0.
        return Math.floorDiv(end - start, DAY_MS);
    }

    /**
     * Parses the GMT form that format writes; null, empty or unreadable text gives NaN.
     */
    public static long parse(String text) {
        if (text == null || text.isEmpty()) return NaN;
        try {
            // Only this exact text form matches; text with milliseconds or a numeric offset fails
            // to parse and gives NaN.
            return gmtFormat().parse(text).getTime();
        } catch (ParseException e) {
            return NaN;
        }
    }

    public static String format(long time) {
        if (isNaN(time)) return null;
        return gmtFormat().format(new java.util.Date(time));
    }

    private static SimpleDateFormat gmtFormat() {
        // A new formatter on each call, because SimpleDateFormat keeps parsing state and is not
        // thread-safe; Locale.US keeps the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }
}
