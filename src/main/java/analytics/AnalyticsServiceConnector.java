/*
 * Turns a binder into an AnalyticsService through one shared function instance. When the binder's
 * local interface is already an AnalyticsService, that object is used directly. Otherwise calls go
 * through a Stub.Proxy wrapped around the binder.
 */
package analytics;

import android.os.IBinder;
import android.os.IInterface;

import app.analytics.ipc.AnalyticsService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsServiceConnector extends Lambda implements Function1 {
    public static final AnalyticsServiceConnector INSTANCE = new AnalyticsServiceConnector();

    public AnalyticsServiceConnector() {
        super(1);
    }

    @Override
    public final Object invoke(Object binder) {
        IBinder iBinder = (IBinder) binder;
        IInterface queryLocalInterface = iBinder.queryLocalInterface("ru.evlatix.services.analytics.IAnalyticsService");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof AnalyticsService)) ? new AnalyticsService.Stub.Proxy(iBinder) : (AnalyticsService) queryLocalInterface;
    }
}
