/*
 * Builds a GetCurrentPlaylistUseCaseImpl from the container's MessagingApi and
 * CoroutineDispatchers, both resolved by type on each call.
 */
package app.di2;

import org.koin.core.scope.Scope;
import app.messaging2.MessagingApi;
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers;
import intent.GetCurrentPlaylistUseCaseImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class GetCurrentPlaylistUseCaseFactory extends Lambda implements Function2 {
    public static final GetCurrentPlaylistUseCaseFactory INSTANCE = new GetCurrentPlaylistUseCaseFactory();

    public GetCurrentPlaylistUseCaseFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object c, Object p) {
        Scope container = (Scope) c;
        // Koin's Scope.get takes the type first, then the qualifier, then a parameters supplier.
        // Both of the latter are null here, so the unqualified definition is used and no
        // parameters are passed.
        MessagingApi messagingApi = (MessagingApi) container.get(
                Reflection.getOrCreateKotlinClass(MessagingApi.class), null, null);
        CoroutineDispatchers dispatchers = (CoroutineDispatchers) container.get(
                Reflection.getOrCreateKotlinClass(CoroutineDispatchers.class), null, null);
        return new GetCurrentPlaylistUseCaseImpl(messagingApi, dispatchers);
    }
}
