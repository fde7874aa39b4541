package app.logging

import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import com.obvator.base.core.threading.coroutines.CoroutineDispatchers
import com.obvator.core.logging.domain.CoreLogger
import com.obvator.core.logging.domain.LoggerFactory
import java.io.IOException
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import logwriter.aidl.ILog
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions

/**
 * The log writer of the TV platform. Records the dispatcher hands over are queued, written one at
 * a time as text lines and appended to the current log file of the system's LogWriterService
 * (ILog, kept bound by [ServiceBindingFlow] once the first record is written), which rotates its
 * files by the writer options. Records not yet written when the app crashes are saved by the crash
 * store ([takeUnwritten]) and written first on the next start, followed by the crash itself
 * ([UnsavedLogsScheduler]). Off the TV platform (OTHER) the factory hands out NoOpLogSink instead.
 */
class LogWriterImpl(
    @JvmField val prefix: String,
    @JvmField val context: Context,
    @JvmField val debuggableLevel: Int,
    @JvmField val dispatchers: CoroutineDispatchers,
    @JvmField val logger: WriterLogger,
    @JvmField val modeProvider: LogWriterModeProvider,
    @JvmField val crashLogStore: CrashLogStore,
) : LogDrain, UnwrittenRecordsSource {

    /** Held while a record is written, and while the backlog of the last run is queued. */
    val mutex = Mutex()

    /**
     * Unlimited, so trySend in write never blocks the logging caller and never fails because the
     * buffer is full.
     */
    val channel = Channel<LogRecord>(Channel.UNLIMITED)

    /** Text of records taken from the channel but not yet in the service's file. */
    @Volatile
    var pendingBytes: ByteArray? = null

    /** Set once the backlog of the last run is queued. */
    @Volatile
    var ready = false

    /**
     * With a supervisor job, a failed launch leaves the service binding and later launches
     * running.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)

    /** The bound log writer service, null while it is not connected. */
    val service: StateFlow<ILog?> = callbackFlow<ILog?> { ServiceBindingFlow(this@LogWriterImpl).bind(this) }
        .flowOn(dispatchers.main)
        .stateIn(scope, SharingStarted.Lazily, null)

    init {
        // The crash store gets this writer as its source before the backlog is scheduled.
        crashLogStore.install(this)
        scope.launch { UnsavedLogsScheduler(this@LogWriterImpl).schedule(scope) }
    }

    override fun write(tag: String, message: String, throwable: Throwable?, level: LogLevel) {
        // The time is taken when the record is queued, not when it is written, so lines keep the
        // time of the call.
        channel.trySend(LogRecord(System.currentTimeMillis(), tag, prefix, message, throwable, level))
    }

    /** For the crash handler: the records still queued and the text not yet written. */
    override fun takeUnwritten(throwable: Throwable): kotlin.Pair<List<LogRecord>, ByteArray?> {
        val records = ArrayList<LogRecord>()
        while (true) {
            // tryReceive never suspends and gives null once the channel is empty, so this returns
            // at once, even on a crashing thread.
            records.add(channel.tryReceive().getOrNull() ?: break)
        }
        return kotlin.Pair(records, pendingBytes)
    }

    /** Writes [record] as one line (with its stack trace) while writing is enabled. */
    suspend fun writeEntry(record: LogRecord) {
        // Checked per record: records queued while writing was on are dropped if it is off by the
        // time they are written.
        if (modeProvider.mode !is LoggerFactory.LogWriterMode.Enabled) {
            return
        }
        val out = MemoryOutputStream()
        // The line is encoded as UTF-8 into the buffer; use closes the stream before the bytes are
        // taken.
        PrintStream(out, true, "UTF-8").use { stream ->
            val time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(Date(record.timeStamp))
            stream.print("$time ${record.logWriterLevel.name} ${record.tagPrefix}/${record.tag}: ${record.message}\n")
            record.throwable?.let { stream.print(Log.getStackTraceString(it) + "\n") }
        }
        processLog(this, out.buffer.toByteArray())
    }

    /**
     * The writer's own logger: the platform logger, on while the log mode is LOG_ALWAYS, under the
     * writer's tag.
     */
    class WriterLogger(
        @JvmField val coreLogger: CoreLogger,
        @JvmField val enabledProbe: EnabledProbe,
        @JvmField val tag: String,
    ) {
        inline fun d(message: () -> String) {
            if (enabledProbe.isEnabled()) {
                // The lambda runs only when enabled, so a disabled logger builds no text.
                coreLogger.d(tag, message(), null)
            }
        }
    }

    companion object {
        /** The log writer service: ru.evlatix.services/.log.writer.LogWriterService. */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val serviceIntent: Lazy<Intent> = LogWriterOptionsResolverImpl.`serviceIntentLazy$delegate` as Lazy<Intent>

        /**
         * Appends [bytes], after any text still pending, to the service's current log file,
         * waiting for the service to be bound. The rotation options of the enabled mode go to the
         * service first. What cannot be written stays pending for the next record (and for the
         * crash store).
         */
        @JvmStatic
        suspend fun processLog(writer: LogWriterImpl, bytes: ByteArray?) {
            // Earlier unsent text goes first, so lines stay in order. Example: 10 pending bytes
            // plus a 20-byte record give 30 bytes.
            val data = (writer.pendingBytes ?: ByteArray(0)) + (bytes ?: ByteArray(0))
            // Stored before waiting on the service, so a crash during the wait still saves this
            // record's text.
            writer.pendingBytes = data
            // Suspends until the service is bound; the first read of service starts the lazy
            // binding.
            val log = writer.service.filterNotNull().first()
            withContext(writer.dispatchers.io) {
                try {
                    val mode = writer.modeProvider.mode
                    if (mode is LoggerFactory.LogWriterMode.Enabled) {
                        // Sent before each write, so the service holds the current size and count
                        // limits before the file is written.
                        val rotation = log.getRotationResult(LogRotationOptions().apply {
                            logFileSizeInMegabytes = mode.fileSizeMb
                            logFilesMaxCount = mode.fileMaxCount
                        })
                        writer.logger.d { "rotation: $rotation" }
                    }
                    val descriptor = log.getCurrentLogFile()?.descriptor
                    if (descriptor == null) {
                        writer.logger.d { "no current log file" }
                    } else {
                        ParcelFileDescriptor.AutoCloseOutputStream(descriptor).use { it.write(data) }
                        // Cleared only after the whole write; after a RemoteException or
                        // IOException the text stays and goes out with the next record.
                        writer.pendingBytes = null
                    }
                } catch (e: RemoteException) {
                    writer.logger.d { "error writing log $e" }
                } catch (e: IOException) {
                    writer.logger.d { "error writing log $e" }
                }
            }
        }
    }
}
