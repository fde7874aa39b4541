/*
 * Builds service connections: create wraps the intent in a ServiceBinding with a logger under tag,
 * and createCached puts that same binding inside a ServiceConnectionWaiter that shares it and
 * delays disconnecting, 3000 ms by default.
 */
package app.binder

import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import app.logging2.LogEntry

/** Builds the connections to the TV's services. */
class BinderHelper {
    fun <T> create(
        context: Context,
        intent: Intent,
        tag: String = "BinderHelper",
        getBinding: (IBinder) -> T,
    ): ServiceBinding<T> = ServiceBinding(context, intent, LogEntry.create(tag), getBinding)

    fun <T : IInterface> createCached(
        context: Context,
        intent: Intent,
        tag: String = "BinderHelper",
        delayMillis: Long = 3000L,
        getBinding: (IBinder) -> T,
    ): ServiceConnectionWaiter<T> =
        ServiceConnectionWaiter(create(context, intent, tag, getBinding), LogEntry.create(tag), delayMillis)
}
