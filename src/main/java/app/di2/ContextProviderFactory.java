/*
 * Resolves the Application from the receiving Koin scope by the Application class and hands it to
 * a new WifiReconnectRepository. A new repository is made on every call, while sharing of the
 * Application is left to the scope.
 */
package app.di2;

import android.app.Application;
import app.wifi.reconnect.WifiReconnectRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Wraps the context taken from the receiver in a WifiReconnectRepository.
 */
public final class ContextProviderFactory extends Lambda implements Function2 {
    public static final ContextProviderFactory INSTANCE = new ContextProviderFactory();

    public ContextProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        return new WifiReconnectRepository((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }
}
