package a.b.c.d.e.http;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback of IHttp.callHttp: the body, a failure text, or the server's 40000 (login no longer valid). */
public interface HttpCallBack extends IInterface {

    public static abstract class Stub extends Binder implements HttpCallBack {
        private static final String DESCRIPTOR = "a.b.c.d.e.http.HttpCallBack";
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_on40000Page = 3;

        private static class Proxy implements HttpCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            private void call(int code, String... args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    for (String s : args) _data.writeString(s);
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onSuccess(String reqObj, String res) throws RemoteException {
                call(TRANSACTION_onSuccess, reqObj, res);
            }

            public void onFail(String reqObj, String errorString) throws RemoteException {
                call(TRANSACTION_onFail, reqObj, errorString);
            }

            public void on40000Page(String reqObj) throws RemoteException {
                call(TRANSACTION_on40000Page, reqObj);
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static HttpCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof HttpCallBack)) {
                return new Proxy(obj);
            }
            return (HttpCallBack) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_onSuccess || code > TRANSACTION_on40000Page) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String reqObj = data.readString();
            if (code == TRANSACTION_onSuccess) {
                onSuccess(reqObj, data.readString());
            } else if (code == TRANSACTION_onFail) {
                onFail(reqObj, data.readString());
            } else {
                on40000Page(reqObj);
            }
            reply.writeNoException();
            return true;
        }
    }

    void onSuccess(String reqObj, String res) throws RemoteException;

    void onFail(String reqObj, String errorString) throws RemoteException;

    void on40000Page(String reqObj) throws RemoteException;
}
