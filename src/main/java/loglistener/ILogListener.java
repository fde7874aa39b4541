/*
 * Defines the binder contract through which the log writer service pushes writer options to this
 * process. Proxy is the sending side: it writes the interface token, then a presence int (1
 * followed by the options, or 0 for null), and sends TRANSACTION_onOptionsChanged. Stub.onTransact
 * reads the same fields in the same order and calls the local onOptionsChanged. asInterface
 * returns the local object when the binder lives in this process and wraps any other binder in a
 * Proxy.
 */
package loglistener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ru.evlatix.sdakit.core.log.writer.aidl.entities.AppLogWriterOptions;

/**
 * The app's writer as the log writer service sees it (registered through ILog.registerListener):
 * the service pushes the app's writer options to it.
 */
public interface ILogListener extends IInterface {
  /**
   * Both sides must use this same string: the Stub enforces it on each call and returns it for
   * INTERFACE_TRANSACTION.
   */
  String DESCRIPTOR = "ru.evlatix.sdakit.core.log.writer.aidl.ILogListener";

  int TRANSACTION_onOptionsChanged = IBinder.FIRST_CALL_TRANSACTION;

  void onOptionsChanged(AppLogWriterOptions options) throws RemoteException;

  abstract class Stub extends Binder implements ILogListener {
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ILogListener asInterface(IBinder binder) {
      // A null binder gives null rather than a Proxy around nothing.
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof ILogListener ? (ILogListener) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      // Any code other than the one call goes to Binder's default handling.
      if (code != TRANSACTION_onOptionsChanged) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      // The leading int is the marker the Proxy writes, and 0 means the caller passed null
      // options.
      AppLogWriterOptions options = data.readInt() != 0 ? AppLogWriterOptions.CREATOR.createFromParcel(data) : null;
      onOptionsChanged(options);
      reply.writeNoException();
      return true;
    }

    public static final class Proxy implements ILogListener {
      public final IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void onOptionsChanged(AppLogWriterOptions options) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if (options != null) {
            _data.writeInt(1);
            options.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // Flags 0 make this a two-way call that blocks until the stub replies; readException
          // then rethrows an exception that the remote side reported.
          remote.transact(TRANSACTION_onOptionsChanged, _data, _reply, 0);
          _reply.readException();
        } finally {
          // Both parcels return to the pool whether the transaction succeeds or throws.
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
