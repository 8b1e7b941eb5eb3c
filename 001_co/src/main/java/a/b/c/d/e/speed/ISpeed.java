/*
 * Defines a Binder interface with a single call, startSpeed, which takes no arguments and returns
 * nothing. Callers wrap an IBinder with Stub.asInterface. If the binder lives in the same process,
 * they get the implementation directly. Otherwise they get a Proxy that sends the call across
 * processes. The Proxy writes the descriptor token and sends transaction code 1. Stub.onTransact
 * checks that token, runs the implementation's startSpeed, and writes a no-exception header that
 * the Proxy reads back. Both sides must use the same descriptor string and code.
 */
package a.b.c.d.e.speed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISpeed extends IInterface {

    public static abstract class Stub extends Binder implements ISpeed {
        private static final String DESCRIPTOR = "a.b.c.d.e.speed.ISpeed";
        static final int TRANSACTION_startSpeed = 1;

        private static class Proxy implements ISpeed {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "a.b.c.d.e.speed.ISpeed";
            }

            public void startSpeed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("a.b.c.d.e.speed.ISpeed");
                    // Flags 0 makes this a blocking two-way call, so a reply parcel exists for
                    // readException to rethrow an exception the remote side reported.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface return this object to
            // in-process callers, so their calls skip parceling.
            attachInterface(this, "a.b.c.d.e.speed.ISpeed");
        }

        public static ISpeed asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("a.b.c.d.e.speed.ISpeed");
            // A local interface of another type under this descriptor is ignored, and the binder
            // is treated as remote.
            if (iin == null || !(iin instanceof ISpeed)) {
                return new Proxy(obj);
            }
            return (ISpeed) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 falls through to startSpeed. INTERFACE_TRANSACTION answers with the
            // descriptor, and any other code goes to Binder's default handling.
            if (code != TRANSACTION_startSpeed) {
                switch (code) {
                    case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                        reply.writeString("a.b.c.d.e.speed.ISpeed");
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Rejects parcels whose leading token differs from this descriptor before any work is
            // done.
            data.enforceInterface("a.b.c.d.e.speed.ISpeed");
            startSpeed();
            reply.writeNoException();
            return true;
        }
    }

    void startSpeed() throws RemoteException;
}
