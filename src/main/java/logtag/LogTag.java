package logtag;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer that yields the log tag it was given.
 */
public final class LogTag extends Lambda implements Function0 {
    public final String tag;

    public LogTag(String tag) {
        // Arity 0, as a Function0; every invoke returns the same tag.
        super(0);
        this.tag = tag;
    }

    @Override
    public final Object invoke() {
        return tag;
    }
}
