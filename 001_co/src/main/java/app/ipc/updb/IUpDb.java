/*
 * Defines a Binder interface with a single call, up, which sends one string and returns a boolean.
 * The client side goes through Stub.asInterface, which hands back the in-process implementation or
 * a Proxy, and the server side goes through Stub.onTransact. The boolean crosses the process
 * boundary as an int written after the no-exception header. The stub writes 1 for true and 0 for
 * false, and the proxy treats any nonzero value as true. The descriptor string, not the Java
 * package, is what both sides must agree on.
 */
package app.ipc.updb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUpDb extends IInterface {

    public static abstract class Stub extends Binder implements IUpDb {
        private static final String DESCRIPTOR = "a.b.c.d.e.updb.IUpDb";
        static final int TRANSACTION_up = 1;

        private static class Proxy implements IUpDb {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "a.b.c.d.e.updb.IUpDb";
            }

            public boolean up(String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Stays false unless the reply int is nonzero: a reply of 1 yields true and 0
                // yields false.
                boolean _result = false;
                try {
                    _data.writeInterfaceToken("a.b.c.d.e.updb.IUpDb");
                    // The string must follow the token because onTransact reads the token first,
                    // then the string.
                    _data.writeString(str);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Any remote exception is rethrown here, so the result int is read only after
                    // a successful call.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, "a.b.c.d.e.updb.IUpDb");
        }

        public static IUpDb asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("a.b.c.d.e.updb.IUpDb");
            // Without a matching local object, calls are marshalled through a Proxy over the
            // binder.
            if (iin == null || !(iin instanceof IUpDb)) {
                return new Proxy(obj);
            }
            return (IUpDb) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 reaches up. INTERFACE_TRANSACTION returns the descriptor, and other
            // codes go to Binder's default handling.
            if (code != TRANSACTION_up) {
                switch (code) {
                    case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                        reply.writeString("a.b.c.d.e.updb.IUpDb");
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            data.enforceInterface("a.b.c.d.e.updb.IUpDb");
            // A null string written by the proxy is read back as null and passed to up unchanged.
            boolean _result = up(data.readString());
            reply.writeNoException();
            // The result goes after the no-exception header, matching the order in which the proxy
            // reads it.
            reply.writeInt(_result ? 1 : 0);
            return true;
        }
    }

    boolean up(String str) throws RemoteException;
}
