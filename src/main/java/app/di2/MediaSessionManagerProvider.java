/*
 * Supplies the platform MediaSessionManager by asking the Android context held in the Koin scope
 * for its "media_session" system service.
 */
package app.di2;

import android.media.session.MediaSessionManager;

import org.koin.core.scope.Scope;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MediaSessionManagerProvider extends Lambda implements Function2 {
    public static final MediaSessionManagerProvider INSTANCE = new MediaSessionManagerProvider();

    public MediaSessionManagerProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope diScope = (Scope) scope;
        // The cast throws if the service returned has another type; a null result passes the cast
        // unchanged.
        return (MediaSessionManager) ModuleExtKt.androidContext(diScope).getSystemService("media_session");
    }
}
