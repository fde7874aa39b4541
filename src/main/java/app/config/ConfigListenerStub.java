/*
 * Receives config updates pushed over binder. A transaction with code 11 carries one string, which
 * is emitted into the ConfigSourceImpl's event flow. The emit result is then logged to each
 * matching log sink. The handler casts this to ConfigSourceImpl, so only instances of that type
 * can serve the call. The interface-query transaction is answered with the descriptor, and other
 * codes go to Binder's default handling.
 */
package app.config;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import analytics.AnalyticsUtils;
import app.logging2.LogEntry;
import app.logging2.LogOutput;
import app.logging2.LoggerConfig;
import app.logging2.NullLogItem;
import app.logging2.Timestamps;
import config.ConfigSourceImpl;
import format.LogFormatter;

/**
 * Stub for ConfigListener
 */
public abstract class ConfigListenerStub extends Binder implements IInterface {
    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface with that
     * descriptor in the same process returns it without a proxy.
     */
    public ConfigListenerStub() {
        this.attachInterface(this, "ru.evlatix.services.appconfig.ConfigListener");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            String interfaceDescriptor = "ru.evlatix.services.appconfig.ConfigListener";
            // Only codes in the user call range are checked against the token the caller wrote;
            // system codes such as the interface query carry no token.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(interfaceDescriptor);
            }

            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(interfaceDescriptor);
                return true;
            } else {
                boolean onTransact;
                // Code 11 is the only call handled here; any other code gets Binder's default
                // result.
                if (code != 11) {
                    onTransact = super.onTransact(code, data, reply, flags);
                } else {
                    // The payload is a single string, read in the order the caller wrote it.
                    String config = data.readString();
                    // Throws ClassCastException if this stub is not a ConfigSourceImpl.
                    ConfigSourceImpl source = (ConfigSourceImpl) this;
                    // added is whatever tryEmit returns. It is only logged, and the reply is the
                    // same either way.
                    boolean added = source.events.tryEmit(config);
                    LogEntry logEntry = source.logger;
                    for (LogOutput item : logEntry.outputs) {
                        String tag = logEntry.tag;
                        if (item instanceof LoggerConfig) {
                            LoggerConfig loggerConfig = (LoggerConfig) item;
                            String logTag;
                            StringBuilder stringBuilder;
                            if (loggerConfig.forceLog) {
                                logTag = AnalyticsUtils.concat(loggerConfig.tagPrefix, tag);
                                stringBuilder = new StringBuilder("onConfigUpdated(), added to flow: ");
                            } else {
                                // Sinks without forceLog log only when their level priority is 2
                                // or less.
                                if (2 < loggerConfig.minLevel.invoke().priority) {
                                    continue;
                                }
                                logTag = AnalyticsUtils.concat(loggerConfig.tagPrefix, tag);
                                stringBuilder = new StringBuilder("onConfigUpdated(), added to flow: ");
                            }
                            // Sample line: "onConfigUpdated(), added to flow: true".
                            Log.d(logTag, stringBuilder.append(added).toString());
                        } else if (item instanceof Timestamps) {
                            StringBuilder stringBuilder = LogFormatter.newBuilder((Timestamps) item);
                            String line = stringBuilder.append(' ').append(tag).append(' ').append("onConfigUpdated(), added to flow: ")
                                    .append(added).toString();
                            System.out.println((Object) line);
                        } else if (item instanceof NullLogItem) {
                            ((NullLogItem) item).getClass();
                            throw null;
                        }
                    }

                    // writeNoException lets the caller's readException return normally.
                    reply.writeNoException();
                    onTransact = true;
                }

                return onTransact;
            }
        } catch (Throwable thrown) {
            // Failures, checked or not, propagate to the binder framework unchanged.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
