/*
 * Shared zero-argument function returning Verbosity.VERBOSE on every call; LoggerConfig uses it to
 * supply its minimum level.
 */
package app.logging2;

import kotlin.jvm.internal.Lambda;

import l7.Verbosity;

import kotlin.jvm.functions.Function0;

public final class VerboseLevelProvider extends Lambda implements Function0 {

    public static final VerboseLevelProvider INSTANCE = new VerboseLevelProvider();

    public VerboseLevelProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Verbosity.VERBOSE;
    }
}
