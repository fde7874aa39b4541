// Stand-in for the TV's log writer service (ru.evlatix.services / ...log.writer.LogWriterService,
// ILog), not the app's code: keeps the writers the app registers and pushes writer options to
// them through their binders (ILogListener.onOptionsChanged); hands out its current log file
// (a file in [dir], opened for appending) and keeps what the app writes there.
package hosts

import android.os.Parcel
import android.os.ParcelFileDescriptor
import java.lang.reflect.InaccessibleObjectException
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import loglistener.ILogListener
import logwriter.aidl.ILog
import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogFile
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions

class LogWriterServiceStandIn(private val dir: File) : ILog.Stub() {
    val writers = CopyOnWriteArrayList<ILogListener>()

    @Volatile
    var rotationOptions: LogRotationOptions? = null
        private set

    private val currentFile get() = File(dir, CURRENT_FILE_NAME)

    /** Everything the app has written to its log file. */
    fun written(): String = if (currentFile.exists()) currentFile.readText() else ""

    /** Sends [options] to every registered writer, as the service does when they change. */
    fun pushOptions(options: AppLogWriterOptions) {
        for (writer in writers) {
            ILogListener.Stub.asInterface(StandInServices.remote(writer.asBinder())).onOptionsChanged(options)
        }
    }

    override fun configureLog(flowId: String?, options: LogRotationOptions?) {
        rotationOptions = options
    }

    override fun getLogFileByName(name: String?): LogFile? =
        if (name == CURRENT_FILE_NAME) getCurrentLogFile() else null

    override fun getCurrentLogFile(): LogFile = LogFile().apply {
        dir.mkdirs()
        name = CURRENT_FILE_NAME
        descriptor = ParcelFileDescriptor.open(
            currentFile,
            ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_APPEND,
        )
    }

    override fun getRotationResult(options: LogRotationOptions?): String {
        rotationOptions = options
        return CURRENT_FILE_NAME
    }

    /**
     * A returned log file's descriptor is closed once written into the reply, which hands the file
     * over to the app's copy (Robolectric lets one copy work at a time); the closing of the
     * framework's own FileDescriptor afterwards needs java.io opened to reflection, which this JVM
     * refuses: the reply is complete by then, so that refusal is dropped.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean = try {
        super.onTransact(code, data, reply, flags)
    } catch (e: InaccessibleObjectException) {
        true
    }

    override fun registerListener(listener: ILogListener) {
        writers.add(listener)
    }

    companion object {
        const val PACKAGE = "ru.evlatix.services"
        const val CLASS = "ru.evlatix.services.log.writer.LogWriterService"
        const val CURRENT_FILE_NAME = "app.log"
    }
}
