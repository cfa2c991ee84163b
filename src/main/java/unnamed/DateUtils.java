/*
 * Formats a Date with any SimpleDateFormat pattern in the device's default locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with a caller-given pattern, e.g. "yyyy-MM-dd".
 */
public class DateUtils {

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
