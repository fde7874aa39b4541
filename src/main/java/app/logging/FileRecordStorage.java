/*
 * Stores one string of pending log records in a file under the app's files directory. write
 * overwrites the file with UTF-8 text, and read returns the whole contents and then deletes the
 * file. Both locate the file through file(), which also creates the directory when it is absent.
 */
package app.logging;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;

/**
 * Keeps the unwritten records in one file beside the crash log, filesDir/saved_logs; each write
 * replaces the file, and a read takes it (the next read gives null).
 */
public final class FileRecordStorage implements RecordStorage {
    public final Context context;

    public FileRecordStorage(Context context) {
        this.context = context;
    }

    @Override
    public final String read() {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            String text = TextStreamsKt.readText(reader);
            file.delete();
            return text;
        } catch (IOException e) {
            // An I/O failure while reading returns null and leaves the file in place, because the
            // delete is never reached, so the records can be read again later.
            return null;
        }
    }

    @Override
    public final void write(String data) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file(), false), StandardCharsets.UTF_8)) {
            writer.write(data);
        } catch (IOException e) {
            // Write failures are not swallowed: they reach the caller as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public final File file() {
        File dir = new File(this.context.getFilesDir(), "saved_logs");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return new File(dir, "log_writer_unwritten.json");
    }
}
