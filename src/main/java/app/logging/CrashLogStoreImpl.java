/*
 * Records uncaught crashes to disk and hands them back later. install puts an UncaughtHandler in
 * front of both the process default handler and the main thread's handler. On a crash, the
 * handler's task runs through the shared runOnceScope, saves pending records via the persister,
 * and calls writeCrash. writeCrash appends a timestamp, the stack trace and a dashed separator to
 * saved_logs/log_writer_uncaught.txt in the app files directory. readSavedLogs parses that file
 * into (timestamp, trace) pairs and deletes it.
 */
package app.logging;

import android.content.Context;
import android.os.Looper;

import com.obvator.core.di.platform.AppContext;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import runonce.DefaultRunOnceScope;

public final class CrashLogStoreImpl implements CrashLogStore {
    public final Context context;
    public final UnwrittenRecordsPersister persister;
    /**
     * Both handlers that install creates share this one scope, so tasks of either kind run through
     * the same instance.
     */
    public final DefaultRunOnceScope runOnceScope = new DefaultRunOnceScope();

    public CrashLogStoreImpl(@AppContext Context context, UnwrittenRecordsPersister persister) {
        this.context = context;
        this.persister = persister;
    }

    /**
     * Renders the trace in memory first, then appends one entry to the file in append mode: for
     * example 1234, a newline, the trace lines, a newline, the separator and a newline.
     * readSavedLogs relies on this layout. Any failure, I/O included, leaves through sneakyThrow
     * unchecked.
     */
    public static final void writeCrash(CrashLogStoreImpl store, Throwable throwable) {
        try {
            File file = store.logFile();
            ByteArrayOutputStream stream = new ByteArrayOutputStream(4096);
            PrintWriter writer = new PrintWriter(stream, true);
            throwable.printStackTrace(writer);
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            try {
                bufferedWriter.write(String.valueOf(System.currentTimeMillis()));
                bufferedWriter.newLine();
                byte[] bytes = stream.toByteArray();
                bufferedWriter.write(new String(bytes, Charsets.UTF_8));
                bufferedWriter.newLine();
                bufferedWriter.write("----------------------");
                bufferedWriter.newLine();
                bufferedWriter.flush();
            } catch (Throwable inner) {
                try {
                    throw inner;
                } finally {
                    CloseableKt.closeFinally(bufferedWriter, inner);
                }
            }
            CloseableKt.closeFinally(bufferedWriter, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads each previous handler before replacing it so the new wrapper can chain to it. Kind 0
     * covers the default handler for all threads, and kind 1 covers the main looper's thread.
     */
    @Override
    public final void install(UnwrittenRecordsSource recordsSource) {
        Thread.UncaughtExceptionHandler previousDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this, previousDefaultHandler, recordsSource, 0));
        Thread mainThread = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler previousMainHandler = mainThread.getUncaughtExceptionHandler();
        mainThread.setUncaughtExceptionHandler(new UncaughtHandler(this, previousMainHandler, recordsSource, 1));
    }

    @Override
    public final Pair<List<LogRecord>, byte[]> popUnwritten() throws FileNotFoundException {
        return this.persister.pop();
    }

    /**
     * Returns an empty list when no crash file exists. Otherwise it reads the whole file into
     * memory as UTF-8 before parsing.
     */
    @Override
    public final List<Pair<Long, String>> readSavedLogs() throws FileNotFoundException {
        File logFile = logFile();
        if (!logFile.exists()) {
            return CollectionsKt.emptyList();
        }
        Charset charset = Charsets.UTF_8;
        InputStreamReader reader = new InputStreamReader(new FileInputStream(logFile), charset);
        String data;
        try {
            data = TextStreamsKt.readText(reader);
        } catch (Throwable inner) {
            try {
                throw inner;
            } finally {
                CloseableKt.closeFinally(reader, inner);
            }
        }
        CloseableKt.closeFinally(reader, null);

        String[] delimiters = new String[]{"----------------------"};
        String delimiter = delimiters[0];
        List<String> segments;
        if (delimiter.length() == 0) {
            segments = StringsKt.split(data, delimiters, false, 0);
        } else {
            StringsKt.requireNonNegativeLimit(0);
            int index = StringsKt.indexOf(data, delimiter, 0, false);
            if (index == -1) {
                segments = Collections.singletonList(data.toString());
            } else {
                segments = new ArrayList<>(10);
                int start = 0;
                do {
                    segments.add(data.subSequence(start, index).toString());
                    start = index + delimiter.length();
                    index = StringsKt.indexOf(data, delimiter, start, false);
                } while (index != -1);
                segments.add(data.subSequence(start, data.length()).toString());
            }
        }

        List<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(segments, 10));
        for (String segment : segments) {
            String stripped = StringsKt.trim(segment).toString();
            trimmed.add(stripped);
        }

        // Trimming and then dropping empty strings removes that trailing segment and any blank
        // segment between two consecutive separators.
        List<String> nonEmpty = new ArrayList<>();
        for (Object o : trimmed) {
            String value = (String) o;
            if (value.length() > 0) {
                nonEmpty.add((String) o);
            }
        }

        // Each entry is a timestamp line followed by the stack trace.
        List<Pair<Long, String>> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
        // The first line is the timestamp and the rest is the trace. A trimmed entry with no
        // newline, such as a lone 1234, becomes (-1, "") and its text is lost.
        for (String entry : nonEmpty) {
            int i = 0;
            int newlineIndex = -1;
            while (i < entry.length()) {
                if (entry.charAt(i) == '\n') {
                    newlineIndex = i;
                    break;
                }
                i++;
            }
            if (newlineIndex == -1) {
                Long timestamp = -1L;
                String text = "";
                Pair<Long, String> record = new Pair<>(timestamp, text);
                result.add(record);
            } else {
                String timestampPart = entry.substring(0, newlineIndex);
                // A first line that is not a whole long number gives -1 instead of failing.
                Long parsedTimestamp = StringsKt.toLongOrNull(timestampPart);
                Long timestamp = parsedTimestamp != null ? parsedTimestamp : -1L;

                // Starts at the newline, which trim then removes; any separator text still inside
                // is stripped as well.
                String payloadPart = entry.substring(newlineIndex, entry.length());
                String stripped = StringsKt.replace(payloadPart, "----------------------", "", false);
                String payload = StringsKt.trim(stripped).toString();

                Pair<Long, String> record = new Pair<>(timestamp, payload);
                result.add(record);
            }
        }

        // Deleting after parsing means that, once the file is gone, a later call sees only crashes
        // written since.
        logFile.delete();
        return result;
    }

    /**
     * Shared path for writing and reading. It creates the saved_logs folder under the app files
     * directory if absent, but not the file, which FileWriter creates on its first append.
     */
    public final File logFile() {
        File dir = new File(this.context.getFilesDir(), "saved_logs");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return new File(dir, "log_writer_uncaught.txt");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
