/*
 * Resolves a CoroutineScope and the capabilities HdmiPluggedStateProvider from the Koin scope and
 * builds the music domain HDMIPluggedStateProvider from them.
 */
package app.di2;

import capabilities.HdmiPluggedStateProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.scope.Scope;
import ru.evlatix.music.domain.HDMIPluggedStateProvider;

/**
 * DI factory for the HDMI plugged state of the TV.
 */
public final class HdmiStateDefinition extends Lambda implements Function2 {
    public static final HdmiStateDefinition INSTANCE = new HdmiStateDefinition();

    public HdmiStateDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Takes whichever unqualified CoroutineScope is registered.
        CoroutineScope coroutineScope = (CoroutineScope) scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null);
        // Two similarly named types: the one fetched here comes from the capabilities package, and
        // the one returned comes from the music domain package.
        HdmiPluggedStateProvider stateProvider = (HdmiPluggedStateProvider) scope.get(Reflection.getOrCreateKotlinClass(HdmiPluggedStateProvider.class), null, null);
        return new HDMIPluggedStateProvider(coroutineScope, stateProvider);
    }
}
