/*
 * Saves and restores AppLogWriterOptions as one JSON string in private SharedPreferences.
 * setOptions copies the options into the serializable mirror classes below, encodes them with
 * kotlinx.serialization and stores them under a single key. getOptions reads that key, decodes the
 * JSON and rebuilds new option objects field by field. The mirror classes fix the stored JSON
 * shape, so renaming their properties or serial names would stop earlier saved data from decoding.
 */
package com.obvator.core.logging.domain

import android.content.Context
import com.obvator.core.di.platform.AppContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.logging.LogWriterOptionsSource
import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogWriterOptions

internal class LogWriterOptionsPersisterImpl
constructor(@AppContext context: Context) : LogWriterOptionsSource {

    private val preferences = context.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE,
    )

    // Returns null when nothing has been saved yet; stored JSON that does not match the mirror
    // classes makes decodeFromString throw rather than return null.
    override fun getOptions(): AppLogWriterOptions? {
        return preferences.getString(KEY_APP_OPTIONS, null)
            ?.let {
                Json.decodeFromString<PersistableAppLogWriterOptions>(it)
            }
            ?.let { persistable ->
                AppLogWriterOptions().apply {
                    status = persistable.status
                    // A null nested entry stays null, so the status can be restored without any
                    // writer options.
                    logWriterOptions = persistable.options?.let {
                        LogWriterOptions().apply {
                            minLogLevelToWrite = it.minLogLevelToWrite
                            logRotationOptions = LogRotationOptions().apply {
                                logFilesMaxCount = it.logRotationOptions.logFilesMaxCount
                                logFileSizeInMegabytes = it.logRotationOptions
                                    .logFileSizeInMegabytes
                            }
                        }
                    }
                }
            }
    }

    // Nested rotation options are copied only when logWriterOptions is non-null; otherwise the
    // JSON stores just the status and a null option.
    override fun setOptions(options: AppLogWriterOptions) {
        val editor = preferences.edit()
        PersistableAppLogWriterOptions(
            status = options.status,
            options = options.logWriterOptions?.let {
                PersistableLogWriterOptions(
                    minLogLevelToWrite = it.minLogLevelToWrite,
                    logRotationOptions = PersistableLogRotationOptions(
                        logFileSizeInMegabytes = it.logRotationOptions.logFileSizeInMegabytes,
                        logFilesMaxCount = it.logRotationOptions.logFilesMaxCount,
                    ),
                )
            },
        ).let {
            val jsonOptions = Json.encodeToString(it)
            // apply updates the in-memory preferences at once, so a later getOptions on this
            // instance sees the value before the disk write finishes.
            editor.putString(KEY_APP_OPTIONS, jsonOptions).apply()
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "log_writer_options_persister"
        private const val KEY_APP_OPTIONS = "app_options_key"
    }

    // The stored JSON keys are "option" here and "options" in the nested class, not the Kotlin
    // property names.
    @Serializable
    class PersistableAppLogWriterOptions(
        val status: Int,
        @SerialName("option")
        val options: PersistableLogWriterOptions?,
    )

    @Serializable
    class PersistableLogWriterOptions(
        val minLogLevelToWrite: Int,
        @SerialName("options")
        val logRotationOptions: PersistableLogRotationOptions,
    )

    @Serializable
    class PersistableLogRotationOptions(
        val logFileSizeInMegabytes: Int,
        val logFilesMaxCount: Int,
    )
}
