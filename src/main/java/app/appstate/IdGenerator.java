/*
 * Process-wide atomic counter held in a static field, starting at zero.
 */
package app.appstate;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger();
}
