package app.di2;

import android.media.session.MediaSessionManager;

import app.di.DiScope;
import appcontext.ContextHelper;
import function.SuspendFunction2;
import runtime.Lambda;

/**
 * DI provider returning the platform MediaSessionManager for the scope's context.
 */
public final class MediaSessionManagerProvider extends Lambda implements SuspendFunction2 {
    public static final MediaSessionManagerProvider INSTANCE = new MediaSessionManagerProvider();

    public MediaSessionManagerProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        // The cast relies on "media_session" being the media session system service name.
        return (MediaSessionManager) ContextHelper.getContext(diScope).getSystemService("media_session");
    }
}
