package com.cyvenor.biforst.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the dispatcher service: publish events, and register a callback per topic.
 */
public interface IMgtvDispatcher extends IInterface {

    void publish(Event event) throws RemoteException;

    void registerCallback(IMgtvIPCCallBack callBack, String topic) throws RemoteException;

    void unregisterCallback(String topic) throws RemoteException;

    abstract class Stub extends Binder implements IMgtvDispatcher {
        private static final String DESCRIPTOR = "com.cyvenor.biforst.aidl.IMgtvDispatcher";
        static final int TRANSACTION_publish = Stub.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerCallback = Stub.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = Stub.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IMgtvDispatcher asInterface(IBinder obj) {
            return (obj == null) ? null : ((obj.queryLocalInterface(DESCRIPTOR) instanceof IMgtvDispatcher) ?
                    ((IMgtvDispatcher) obj.queryLocalInterface(DESCRIPTOR)) : new Proxy(obj));
        }

        static void writeEvent(Parcel data, Event event) {
            if (event != null) {
                data.writeInt(1);
                event.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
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
                case TRANSACTION_publish:
                    data.enforceInterface(DESCRIPTOR);
                    publish(data.readInt() != 0 ? Event.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    IMgtvIPCCallBack callBack = IMgtvIPCCallBack.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callBack, data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMgtvDispatcher {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void publish(Event event) throws RemoteException {
                Parcel data = obtain();
                writeEvent(data, event);
                call(TRANSACTION_publish, data);
            }

            @Override
            public void registerCallback(IMgtvIPCCallBack callBack, String topic) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                data.writeString(topic);
                call(TRANSACTION_registerCallback, data);
            }

            @Override
            public void unregisterCallback(String topic) throws RemoteException {
                Parcel data = obtain();
                data.writeString(topic);
                call(TRANSACTION_unregisterCallback, data);
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
