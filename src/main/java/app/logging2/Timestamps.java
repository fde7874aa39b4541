/*
 * Output that sends log lines to standard output, prefixed with the current time from now().
 */
package app.logging2;

import java.util.Calendar;
import java.util.Date;

public final class Timestamps implements LogOutput {

    public final boolean enabled = false;

    public static Date now() {
        return Calendar.getInstance().getTime();
    }
}
