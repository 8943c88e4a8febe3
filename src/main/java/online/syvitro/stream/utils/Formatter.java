/*
 * Formats API durations for display using one precompiled pattern.
 */
package online.syvitro.stream.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Formatter {

    /**
     * All three parts are optional, so a bare PT matches and becomes 0:00. A duration with a day
     * part, such as P1DT2H, does not match.
     */
    private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

    /**
     * Turns the API's ISO-8601 duration into a row's time text: PT4M13S gives 4:13, PT45S 0:45
     * and PT1H2M3S 1:02:03. Anything else is shown as it came.
     */
    public static String time(String duration) {
        Matcher matcher = DURATION.matcher(duration);
        if (!matcher.matches()) return duration;
        int hours = part(matcher.group(1));
        int minutes = part(matcher.group(2));
        int seconds = part(matcher.group(3));
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private static int part(String group) {
        // A missing part counts as zero, so PT1H3S gives 1:00:03. Digits beyond the int range make
        // parseInt throw NumberFormatException.
        return group != null ? Integer.parseInt(group) : 0;
    }
}
