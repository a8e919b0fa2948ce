package com.cyvenor.biforst.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the dispatcher service calls back with the events of a subscribed topic.
 */
public interface IMgtvIPCCallBack extends IInterface {

    void dispatchEvent(Event event) throws RemoteException;

    abstract class Stub extends Binder implements IMgtvIPCCallBack {
        private static final String DESCRIPTOR = "com.cyvenor.biforst.aidl.IMgtvIPCCallBack";
        static final int TRANSACTION_dispatchEvent = Stub.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMgtvIPCCallBack asInterface(IBinder obj) {
            return (obj == null) ? null : ((obj.queryLocalInterface(DESCRIPTOR) instanceof IMgtvIPCCallBack) ?
                    ((IMgtvIPCCallBack) obj.queryLocalInterface(DESCRIPTOR)) : new Proxy(obj));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_dispatchEvent:
                    data.enforceInterface(DESCRIPTOR);
                    dispatchEvent(data.readInt() != 0 ? Event.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMgtvIPCCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void dispatchEvent(Event event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IMgtvDispatcher.Stub.writeEvent(data, event);
                    mRemote.transact(TRANSACTION_dispatchEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
