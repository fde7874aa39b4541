/*
 * Defines a Binder interface and both ends of its transport. Stub receives transactions and sends
 * each code to the abstract methods. Proxy packs calls into Parcels and sends them through a
 * remote IBinder. Both ends must agree on the interface token text and on the codes 11, 21, 31, 41
 * and 51, because Stub matches requests by those numbers. A nullable Parcelable travels as an int
 * flag: 1 followed by the object, or 0 alone. Each reply starts with an exception header, which
 * Proxy reads before any result.
 */
package logwriter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogFile;
import ru.evlatix.sdakit.core.log.writer.aidl.entities.LogRotationOptions;

import loglistener.ILogListener;

public interface ILog extends IInterface {

  @Deprecated
  void configureLog(String flowId, LogRotationOptions options) throws RemoteException;

  @Deprecated
  LogFile getLogFileByName(String name) throws RemoteException;

  LogFile getCurrentLogFile() throws RemoteException;

  String getRotationResult(LogRotationOptions options) throws RemoteException;

  void registerListener(ILogListener listener);

  /**
   * This is the receiving side: a subclass implements the five methods and is handed out as an
   * IBinder, and incoming calls reach those methods through onTransact.
   */
  abstract class Stub extends Binder implements ILog {

    public static final int VERSION = 0;

    public static final String DESCRIPTOR = "ru.evlatix.sdakit.core.log.writer.aidl.ILog";

    /** The code of registerListener, by which the app registers its writer. */
    public static final int TRANSACTION_registerListener = 51;

    public Stub() {
      // Registers this object under DESCRIPTOR, so asInterface in the same process finds it
      // through queryLocalInterface and does not build a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder and the local object when the binder is in this process and
     * implements ILog. In every other case it returns a new Proxy that forwards calls across the
     * binder.
     */
    public static ILog asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof ILog ? (ILog) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION lets a caller ask which interface this binder implements, and it is
      // answered before any token check.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      // Unlisted codes go to Binder's default handling, which is why the switch below can treat
      // every code other than 11, 21, 31 and 41 as 51.
      if (code != 11 && code != 21 && code != 31 && code != 41 && code != 51) {
        return super.onTransact(code, data, reply, flags);
      }
      // Rejects data whose leading token is not DESCRIPTOR and consumes that token, so the reads
      // below start at the first argument.
      data.enforceInterface(DESCRIPTOR);
      switch (code) {
        case 11: {
          LogFile result = getLogFileByName(data.readString());
          reply.writeNoException();
          writeLogFile(reply, result);
          return true;
        }
        case 21: {
          String flowId = data.readString();
          // Reads the presence flag first: 0 means null, and any other value means a parcelled
          // LogRotationOptions follows. The Proxy always writes 1.
          LogRotationOptions options = data.readInt() != 0 ? LogRotationOptions.CREATOR.createFromParcel(data) : null;
          configureLog(flowId, options);
          reply.writeNoException();
          return true;
        }
        case 31: {
          LogFile result = getCurrentLogFile();
          reply.writeNoException();
          writeLogFile(reply, result);
          return true;
        }
        case 41: {
          LogRotationOptions options = data.readInt() != 0 ? LogRotationOptions.CREATOR.createFromParcel(data) : null;
          String result = getRotationResult(options);
          reply.writeNoException();
          reply.writeString(result);
          return true;
        }
        // Only code 51 reaches this branch because of the filter above. The listener arrives as a
        // binder and is wrapped back into an ILogListener.
        default: {
          registerListener(ILogListener.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        }
      }
    }

    /**
     * Writes the nullable result as a flag plus a body. For example, a present file becomes 1
     * followed by its fields, and null becomes a single 0. Proxy reads the same flag before it
     * calls createFromParcel.
     */
    private static void writeLogFile(Parcel reply, LogFile file) {
      if (file != null) {
        reply.writeInt(1);
        file.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      } else {
        reply.writeInt(0);
      }
    }

    /**
     * This is the calling side. Each method obtains a data Parcel and a reply Parcel, writes the
     * token and arguments in the order Stub reads them, and blocks in transact. It then reads the
     * exception header before any result.
     */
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
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
          _data.writeString(flowId);
          // The 1 tells Stub that an options object follows, so Stub unparcels it instead of
          // passing null.
          _data.writeInt(1);
          options.writeToParcel(_data, 0);
          remote.transact(21, _data, _reply, 0);
          // Rethrows any exception the remote side wrote into the reply. On success it skips the
          // header, so the reads that follow land on the result.
          _reply.readException();
        } finally {
          // Parcels come from a shared pool, so both are recycled in finally whether transact
          // returns or throws.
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
          // Mirrors writeLogFile: a 0 flag means the remote method returned null.
          if ((0 != _reply.readInt())) {
            _result = LogFile.CREATOR.createFromParcel(_reply);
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
            _result = LogFile.CREATOR.createFromParcel(_reply);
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
          // Stub writes the string directly, with no presence flag before it.
          _result = _reply.readString();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public void registerListener(ILogListener listener) {
        // registerListener declares no RemoteException, so any Throwable from the transaction is
        // passed through rethrowUnchecked and reaches the caller unchanged.
        try {
          Parcel _data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try {
            _data.writeInterfaceToken("ru.evlatix.sdakit.core.log.writer.aidl.ILog");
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
        throw (T) thrown;
      }
    }
  }
}
