/*
 * Produces a ContextHelper holding a new ImageFormats instance each time it is resolved. The
 * application is read from the DiScope first, but the helper itself is built only from the
 * ImageFormats.
 */
package app.di2;

import android.content.Context;

import app.di.DiScope;
import appcontext.ContextHelper;
import function.SuspendFunction2;
import media.ImageFormats;
import runtime.Lambda;

public final class PackageContextProvider extends Lambda implements SuspendFunction2 {
    public static final PackageContextProvider INSTANCE = new PackageContextProvider();

    public PackageContextProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        DiScope diScope = (DiScope) scope;
        Context applicationContext = ContextHelper.getApplication(diScope);
        applicationContext.getPackageName();
        applicationContext.getContentResolver();

        ImageFormats imageFormats = new ImageFormats();

        return new ContextHelper(imageFormats);
    }
}
