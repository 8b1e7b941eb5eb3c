package a.b.c.d.e.http;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The http plug-in's binder: sends a BXRequest and answers through an HttpCallBack, or synchronously. */
public interface IHttp extends IInterface {

    public static abstract class Stub extends Binder implements IHttp {
        private static final String DESCRIPTOR = "a.b.c.d.e.http.IHttp";
        static final int TRANSACTION_callHttp = 1;
        static final int TRANSACTION_request = 2;
        static final int TRANSACTION_removeHttpByTag = 3;

        private static class Proxy implements IHttp {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            private String call(int code, BXRequest req, HttpCallBack cb, String tag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_removeHttpByTag) {
                        _data.writeString(tag);
                    } else {
                        _data.writeParcelable(req, 0);
                        if (code == TRANSACTION_callHttp) _data.writeStrongBinder(cb == null ? null : cb.asBinder());
                    }
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return code == TRANSACTION_request ? _reply.readString() : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void callHttp(BXRequest req, HttpCallBack cb) throws RemoteException {
                call(TRANSACTION_callHttp, req, cb, null);
            }

            public String request(BXRequest req) throws RemoteException {
                return call(TRANSACTION_request, req, null, null);
            }

            public void removeHttpByTag(String tag) throws RemoteException {
                call(TRANSACTION_removeHttpByTag, null, null, tag);
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHttp asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IHttp)) {
                return new Proxy(obj);
            }
            return (IHttp) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_callHttp || code > TRANSACTION_removeHttpByTag) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_removeHttpByTag) {
                removeHttpByTag(data.readString());
                reply.writeNoException();
                return true;
            }
            BXRequest req = data.readParcelable(BXRequest.class.getClassLoader());
            if (code == TRANSACTION_callHttp) {
                callHttp(req, HttpCallBack.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
            } else {
                String _result = request(req);
                reply.writeNoException();
                reply.writeString(_result);
            }
            return true;
        }
    }

    void callHttp(BXRequest req, HttpCallBack cb) throws RemoteException;

    String request(BXRequest req) throws RemoteException;

    void removeHttpByTag(String tag) throws RemoteException;
}
