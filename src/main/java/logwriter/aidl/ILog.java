package logwriter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogFile;
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions;

import loglistener.ILogListener;

/**
 * Binder interface. Each proxy method sends the interface token, then its arguments, and its
 * transaction code must match the stub's dispatch.
 */
public interface ILog extends IInterface {

  @Deprecated
  void configureLog(String flowId, LogRotationOptions options) throws RemoteException;

  @Deprecated
  LogFile getLogFileByName(String name) throws RemoteException;

  LogFile getCurrentLogFile() throws RemoteException;

  String getRotationResult(LogRotationOptions options) throws RemoteException;

  void registerListener(ILogListener listener);

  abstract class Stub extends Binder implements ILog {

    public static final int VERSION = 0;

    public static final class Proxy implements ILog {

      @Override
      public IBinder asBinder() {
        return remote;
      }

      public final IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public void configureLog(String flowId, LogRotationOptions options) throws RemoteException {
        // Parcels come from a pool and are recycled in finally, so they are returned even when the
        // transaction throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
          _data.writeString(flowId);
          // Presence flag 1 precedes the parcelable. A null options reference fails here before
          // any transaction is sent.
          _data.writeInt(1);
          options.writeToParcel(_data, 0);
          remote.transact(21, _data, _reply, 0);
          // Rethrows an exception the remote side wrote into the reply.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public LogFile getLogFileByName(String name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        LogFile _result;
        try {
          _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
          _data.writeString(name);
          remote.transact(11, _data, _reply, 0);
          _reply.readException();
          // A leading 0 in the reply means a null result. Otherwise the LogFile follows.
          if ((0 != _reply.readInt())) {
            _result = (LogFile) LogFile.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          }
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public LogFile getCurrentLogFile() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        LogFile _result;
        try {
          _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
          remote.transact(31, _data, _reply, 0);
          _reply.readException();
          if ((0 != _reply.readInt())) {
            _result = (LogFile) LogFile.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          }
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public String getRotationResult(LogRotationOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
          _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
          _data.writeInt(1);
          options.writeToParcel(_data, 0);
          remote.transact(41, _data, _reply, 0);
          _reply.readException();
          // The string reply may be null.
          _result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void registerListener(ILogListener listener) {
        try {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
            // Passes the listener as a binder so the remote side can call back into it.
            _data.writeStrongInterface(listener);
            remote.transact(51, _data, _reply, 0);
            _reply.readException();
          } finally {
            _reply.recycle();
            _data.recycle();
          }
        } catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }

      // Rethrows a checked exception without declaring it.
      private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original exception object is thrown unchanged.
        throw (T) thrown;
      }
    }
  }
}
