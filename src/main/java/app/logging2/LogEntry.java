/*
 * Tagged logger that fans each message out over a list of outputs. Entries come from create, which
 * captures the current shared defaultOutputs list; log then walks that list and picks logcat,
 * stdout or a throw by each output's type.
 */
package app.logging2;

import android.util.Log;

import java.util.List;

import kotlin._Assertions;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import l7.Verbosity;

public final class LogEntry {

    /**
     * Volatile so a list assigned on one thread is seen by create on another; empty at first.
     */
    public static volatile List<? extends LogOutput> defaultOutputs = CollectionsKt.emptyList();

    public final String tag;

    public final List<LogOutput> outputs;

    public LogEntry(String tag, List outputs) {
        this.tag = tag;
        this.outputs = outputs;
    }

    public static LogEntry create(String tag) {
        return LogEntryFactory.create(tag);
    }

    /**
     * Each output gets the message: logcat when forced or when its minimum level lets the level
     * through, stdout for Timestamps; a NullLogItem throws.
     */
    public void log(Verbosity level, Throwable throwable, Function0<String> message) {
        for (LogOutput item : outputs) {
            if (item instanceof LoggerConfig) {
                LoggerConfig config = (LoggerConfig) item;
                // The message supplier runs once for each output that writes, so it is evaluated
                // again per such output; the logcat priority is one above the level's priority.
                if (config.forceLog || config.minLevel.invoke().priority <= level.priority) {
                    Log.println(level.priority + 1, config.tagPrefix + tag,
                            throwable == null ? message.invoke()
                                    : message.invoke() + '\n' + Log.getStackTraceString(throwable));
                }
            } else if (item instanceof Timestamps) {
                System.out.println(Timestamps.now() + " " + tag + " " + message.invoke());
            } else if (item instanceof NullLogItem) {
                throw new NullPointerException();
            }
        }
    }

    public static final class LogEntryFactory {
        public static LogEntry create(String tag) {
            List list = LogEntry.defaultOutputs;
            Boolean hasOutputs = Boolean.valueOf(!list.isEmpty());
            // With Kotlin assertions on, creating an entry while no default output is set throws
            // AssertionError; with them off the empty list is accepted and log writes nothing.
            if (_Assertions.ENABLED) {
                Boolean bool = Boolean.TRUE;
                if (!Intrinsics.areEqual(hasOutputs, bool)) {
                    throw new AssertionError((Object) null);
                }
            }
            // The list reference is captured now, so reassigning defaultOutputs later leaves this
            // entry unchanged.
            return new LogEntry(tag, LogEntry.defaultOutputs);
        }
    }
}
