/*
 * Receives a binder call that carries an integer gesture code and hands the matching Gesture to
 * listeners kept by a GestureListenerManagerImpl. The manager is reached by casting this object to
 * GestureListenerManagerImpl.GestureCallback, so dispatch works only when the concrete subclass is
 * that type. A one-shot listener waiting in pendingListeners for that gesture wins: it is removed
 * and called, and the general listeners are skipped. A code with no matching Gesture is reported
 * as an error and then logged at warning level through the manager's LogContext.
 */
package gesture2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.logging.LogContext;
import app.logging.LogDispatcher;
import app.logging.LogFormatter;
import app.logging.LogLevel;

import com.obvator.core.logging.domain.LogCategory;
import com.obvator.core.logging.domain.LoggerFactory;

import gesture.Gesture;
import gesture.GestureListenerManagerImpl;
import gesture.GestureService;

import java.util.Iterator;

public abstract class GestureListenerStub extends Binder implements IInterface {
    public GestureListenerStub() {
        attachInterface(this, "ru.evlatix.services.gesture.IGestureListener");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Gesture gesture;
        boolean logAlways;
        // Only user call codes are checked: a parcel whose header does not carry this descriptor
        // is rejected before any data is read.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("ru.evlatix.services.gesture.IGestureListener");
        }
        // Interface descriptor query
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("ru.evlatix.services.gesture.IGestureListener");
            return true;
        }
        // Transaction 11 is the single call handled here; every other code falls through to
        // Binder's default handling.
        if (code != 11) {
            return super.onTransact(code, data, reply, flags);
        }
        final int gestureCode = data.readInt();
        // Throws ClassCastException unless the concrete subclass is a GestureCallback, which is
        // where the manager comes from.
        GestureListenerManagerImpl.GestureCallback gestureCallback = (GestureListenerManagerImpl.GestureCallback) this;
        Gesture[] values = Gesture.values();
        int length = values.length;
        int index = 0;
        // Linear search over the enum by its code field. For example, if no Gesture has code 5,
        // the loop runs off the end, gesture stays null and the unknown-code branch runs.
        while (true) {
            if (index >= length) {
                gesture = null;
                break;
            }
            gesture = values[index];
            if (gesture.code == gestureCode) {
                break;
            }
            index++;
        }
        GestureListenerManagerImpl manager = gestureCallback.manager;
        if (gesture != null) {
            // The pending entry is removed before it is called, so it fires at most once. While it
            // exists, it takes this gesture away from the general listeners.
            GestureService.GestureListener gestureListener = manager.pendingListeners.get(gesture);
            if (gestureListener != null) {
                manager.pendingListeners.remove(gesture);
                gestureListener.onGesture(gesture);
            } else {
                Iterator<GestureService.GestureListener> it = manager.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onGesture(gesture);
                }
            }
        } else {
            LogContext logContext = manager.logContext;
            final LogCategory common = LogCategory.COMMON;
            final String message = "Unknown gesture gestureCode = " + gestureCode;
            // The error report happens before any level check, so it is sent whatever the log mode
            // is.
            logContext.dispatcher.reportError(message, null);
            final LogLevel logLevel = LogLevel.W;
            final int priority = logLevel.getPriority();
            final LogDispatcher logDispatcher = logContext.dispatcher;
            // In LOG_ALWAYS mode the message goes to the platform log and the category log. An
            // enabled writer also gets it, and both may happen. If neither applies, nothing is
            // formatted.
            if (logDispatcher.modeProvider.getLogMode(priority) == LoggerFactory.LogMode.LOG_ALWAYS) {
                logAlways = true;
            } else {
                logAlways = false;
            }
            final boolean loggable = logDispatcher.isWriterEnabled(logLevel);
            if (logAlways || loggable) {
                final LogFormatter formatter = logDispatcher.formatter;
                String tag = logContext.tag;
                final String format = formatter.format(priority, tag, message);
                if (logAlways) {
                    String displayedTag = logDispatcher.prefixTag(tag);
                    logDispatcher.platformLog.w(displayedTag, format, null);
                    logDispatcher.logToCategory(common, tag, format);
                }
                if (loggable) {
                    logDispatcher.logWriter.write(tag, format, null, logLevel);
                }
            }
        }
        // Known and unknown codes both report the transaction as handled.
        return true;
    }
}
