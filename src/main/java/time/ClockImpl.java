/*
 * Supplies the current wall-clock time as milliseconds since the Unix epoch.
 */
package time;

import clock.Clock;

public final class ClockImpl implements Clock {
    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
