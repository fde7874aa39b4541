/*
 * Saves log records that were not yet written, plus an optional raw byte buffer, as one JSON array
 * through a RecordStorage, and rebuilds them later. write turns each LogRecord into a
 * SerializableRecord, storing its throwable as Java-serialized bytes, then appends the buffer as a
 * SerializableByteBuffer entry and passes the JSON text to storage. pop reads that text, decodes
 * the PersistableRecord list and splits it back into records and buffer.
 */
package com.obvator.core.logging.domain

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.logging.LogRecord
import app.logging.LogLevel
import app.logging.RecordStorage
import app.logging.UnwrittenRecordsPersister

class UnwrittenRecordsPersisterImpl(val recordStorage: RecordStorage) : UnwrittenRecordsPersister {

    @Suppress("MagicNumber")
    override fun write(recordsWithBuffer: Pair<List<LogRecord>, ByteArray?>) {
        val recordsList = recordsWithBuffer.first
        val buffer = recordsWithBuffer.second
        val persistableRecords = ArrayList<PersistableRecord>()

        // One stream is reused for every record's throwable to avoid allocating a new one each
        // time; 4096 is only its starting capacity.
        val byteArrayOutputStream = ByteArrayOutputStream(4096)
        persistableRecords.addAll(
            recordsList
                .map {
                    val timeStamp = it.timeStamp
                    val tag = it.tag
                    val tagPrefix = it.tagPrefix
                    val message = it.message
                    // Throwables are kept as Java-serialized bytes
                    val throwableObjectBytes: ByteArray? = it.throwable?.let { throwableToConvert ->
                        byteArrayOutputStream.reset()
                        // The shared stream was reset just above, so toByteArray returns only this
                        // throwable's bytes; if writing fails with an IOException, the record is
                        // still kept, with null throwable bytes.
                        return@let try {
                            ObjectOutputStream(byteArrayOutputStream).run {
                                writeObject(throwableToConvert)
                                flush()
                            }
                            byteArrayOutputStream.toByteArray()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                            null
                        }
                    }
                    PersistableRecord.SerializableRecord(
                        timeStamp = timeStamp,
                        tag = tag,
                        tagPrefix = tagPrefix,
                        message = message,
                        throwableObjectBytes = throwableObjectBytes,
                        logWriterLevel = it.logWriterLevel,
                    )
                }
        )
        // The buffer, when present, becomes one extra entry at the end of the array; a null buffer
        // adds nothing.
        buffer?.let { persistableRecords.add(PersistableRecord.SerializableByteBuffer(it)) }

        // Encoding the list as the sealed PersistableRecord type makes each entry carry its serial
        // name, which pop relies on to sort entries by kind.
        val string = buildString { append(Json.encodeToString(persistableRecords)) }

        recordStorage.write(string)
    }

    @Suppress("RethrowCaughtException")
    @Throws(FileNotFoundException::class)
    override fun pop(): Pair<List<LogRecord>, ByteArray?> {
        val arrayString = recordStorage.read()
            .takeIf { !it.isNullOrBlank() }
        // Null or blank stored text yields an empty list and a null buffer, the same result as
        // having nothing saved.
        return if (arrayString != null) {
            val persistableRecords: List<PersistableRecord>? =
                Json.decodeFromString<List<PersistableRecord>>(arrayString)
            if (persistableRecords != null) {
                val recordsList = persistableRecords
                    .filterIsInstance<PersistableRecord.SerializableRecord>()
                    .map {
                        val timeStamp = it.timeStamp
                        val tag = it.tag
                        val tagPrefix = it.tagPrefix
                        val message = it.message
                        // An IOException while reading is replaced by a placeholder IOException so
                        // one bad entry does not abort the pop; other exceptions, such as a failed
                        // cast to Throwable, are not caught here.
                        val throwable: Throwable? = it.throwableObjectBytes?.let { bytes ->
                            try {
                                ObjectInputStream(ByteArrayInputStream(bytes))
                                    .readObject() as Throwable
                            } catch (e: IOException) {
                                IOException("cannot read exception")
                            }
                        }
                        LogRecord(
                            timeStamp,
                            tag,
                            tagPrefix,
                            message,
                            throwable,
                            it.logWriterLevel,
                        )
                    }

                // singleOrNull gives null when there is no buffer entry or more than one, so a
                // second buffer entry drops the buffer entirely.
                val buffer = persistableRecords
                    .filterIsInstance<PersistableRecord.SerializableByteBuffer>()
                    .singleOrNull()

                val byteArray: ByteArray? = buffer?.byteArray
                return Pair(recordsList, byteArray)
            } else {
                Pair(emptyList(), null)
            }
        } else {
            Pair(emptyList(), null)
        }
    }

    /**
     * The serial names "Record" and "ByteBuffer" are the tags stored in the JSON; changing them
     * stops previously saved text from decoding.
     */
    @Serializable
    sealed class PersistableRecord {
        @Serializable
        @SerialName("Record")
        class SerializableRecord(
            val timeStamp: Long,
            val tag: String,
            val tagPrefix: String,
            val message: String,
            val throwableObjectBytes: ByteArray?,
            val logWriterLevel: LogLevel,
        ) : PersistableRecord()

        @Serializable
        @SerialName("ByteBuffer")
        class SerializableByteBuffer(
            val byteArray: ByteArray,
        ) : PersistableRecord()
    }
}
