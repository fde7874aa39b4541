// Harness for the stand-ins of the TV's system services (not the app's code): makes a stand-in
// known to Robolectric's package manager and has bindService hand out its binder, seen as a
// binder of another process.
package hosts

import android.app.ActivityThread
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

object StandInServices {
    /** Installs [service] as `packageName/className`: queryIntentServices finds it, bindService binds it. */
    @JvmStatic
    fun register(context: Context, packageName: String, className: String, service: IBinder): ComponentName {
        val component = ComponentName(packageName, className)
        shadowOf(context.packageManager).addServiceIfNotPresent(component)
        // Robolectric keeps the bind-service table on its Instrumentation's shadow, which exists before
        // the application does, so the TV's services can be up before the app starts, as on the TV.
        val instrumentation = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        ShadowInstrumentation::class.java.getDeclaredMethod(
            "setComponentNameAndServiceForBindServiceForIntent", Intent::class.java, ComponentName::class.java, IBinder::class.java
        ).apply { isAccessible = true }.invoke(instrumentation, Intent().setComponent(component), component, remote(service))
        return component
    }

    /** The system's context: its package manager serves the stand-ins before the application exists. */
    @JvmStatic
    fun systemContext(): Context =
        ActivityThread::class.java.getMethod("getSystemContext").invoke(ActivityThread.currentActivityThread()) as Context

    /** Declares [version] in the `version` meta-data of the installed service [component]. */
    @JvmStatic
    fun declareVersion(context: Context, component: ComponentName, version: Int) {
        val packageManager = shadowOf(context.packageManager)
        val info = packageManager.addServiceIfNotPresent(component)
        info.metaData = Bundle().apply { putInt("version", version) }
        packageManager.addOrUpdateService(info)
    }

    /**
     * [binder] as another process sees it: no local interface, so each call goes through the
     * interface's Proxy and Parcels to the Stub, as between the app and a real service.
     */
    @JvmStatic
    fun remote(binder: IBinder): IBinder = RemoteBinder(binder)

    /**
     * Calls [code] on the app's [binder] as the TV's service does, from its own process: the
     * [descriptor] token, then what [write] puts. A two-way call reads the app's exception, then
     * [read] reads the reply; a [oneway] call has none.
     */
    fun call(binder: IBinder, descriptor: String, code: Int, oneway: Boolean = false, read: (Parcel) -> Unit = {}, write: (Parcel) -> Unit = {}) {
        val data = Parcel.obtain()
        val reply = if (oneway) null else Parcel.obtain()
        try {
            data.writeInterfaceToken(descriptor)
            write(data)
            // A one-way call here runs the app's onTransact on this thread and returns only after
            // it, unlike a real cross-process one-way transact, which returns without waiting;
            // listeners therefore see each event before send returns.
            remote(binder).transact(code, data, reply, if (oneway) IBinder.FLAG_ONEWAY else 0)
            reply?.let { it.readException(); read(it) }
        } finally {
            reply?.recycle()
            data.recycle()
        }
    }

    /** A data file a stand-in serves: from the classpath (hosts/[name]) or beside the stand-ins. */
    @JvmStatic
    fun data(name: String): String =
        StandInServices::class.java.getResource("/hosts/$name")?.readText()
            ?: java.io.File("stubs/hosts/$name").readText()

    private class RemoteBinder(private val target: IBinder) : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface? = null

        override fun getInterfaceDescriptor(): String? = target.interfaceDescriptor

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
            target.transact(code, data, reply, flags)
    }
}
