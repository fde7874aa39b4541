/*
 * Builds the launch helper for Koin. From the Scope receiver it resolves four objects and passes
 * them to MusicLaunchHelperImpl in constructor order: the URL source, the navigation URL resolver,
 * the current-playlist use case and the action router. The parameters argument is not read.
 */
package app.di2;

import app.sensors.MusicLaunchHelperImpl;
import app.sensors.UrlSource;
import command.ActionRouter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import music.navigation.NavigationUrlResolver;
import org.koin.core.scope.Scope;
import usecase.GetCurrentPlaylistUseCase;

/**
 * DI factory for the intent -> page URL helper (MusicViewModel's MusicLaunchHelperImpl).
 */
public final class MusicLaunchHelperDefinition extends Lambda implements Function2 {
    public static final MusicLaunchHelperDefinition INSTANCE = new MusicLaunchHelperDefinition();

    public MusicLaunchHelperDefinition() {
        // The arity is 2 to match Function2. Koin calls a definition with the Scope as receiver
        // plus a parameters holder.
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // Each lookup passes no qualifier and no parameters, so it gets the unqualified binding of
        // that type. If any of the four is missing, the whole definition fails.
        UrlSource urlSource = (UrlSource) scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null);
        NavigationUrlResolver resolver = (NavigationUrlResolver) scope.get(Reflection.getOrCreateKotlinClass(NavigationUrlResolver.class), null, null);
        GetCurrentPlaylistUseCase getCurrentPlaylistUseCase = (GetCurrentPlaylistUseCase) scope.get(Reflection.getOrCreateKotlinClass(GetCurrentPlaylistUseCase.class), null, null);
        ActionRouter actionRouter = (ActionRouter) scope.get(Reflection.getOrCreateKotlinClass(ActionRouter.class), null, null);
        return new MusicLaunchHelperImpl(urlSource, resolver, getCurrentPlaylistUseCase, actionRouter);
    }
}
