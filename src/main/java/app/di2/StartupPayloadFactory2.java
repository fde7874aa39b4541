package app.di2;

import ru.evlatix.music.domain.starospayload.StartupStarOsPayloadProvider;
import app.startup2.StartupPayloadProvider;

/**
 * Exposes the StartupPayloadProvider lookup under the StarOS provider type.
 */
public final class StartupPayloadFactory2 extends a3.k_2 implements z2.p_2 {
    public static final StartupPayloadFactory2 INSTANCE = new StartupPayloadFactory2();

    public StartupPayloadFactory2() {
        super(2);
    }

    @Override
    public final Object g(Object receiver, Object parameters) {
        b7.b_2 scope = (b7.b_2) receiver;
        y6.a_2 params = (y6.a_2) parameters;
        // If the registered provider is not a StartupStarOsPayloadProvider, this cast throws
        // ClassCastException.
        return (StartupStarOsPayloadProvider) scope.a(null, a3.w_2.a(StartupPayloadProvider.class), null);
    }
}
