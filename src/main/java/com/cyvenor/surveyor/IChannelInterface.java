/*
 * Binder plumbing for the single dataReport call. On the service side, Stub.onTransact unpacks the
 * transaction and calls the implementation's dataReport. On the client side, Proxy writes the same
 * layout into a Parcel and sends it through transact. asInterface picks the direct object in the
 * same process and the Proxy across processes. Both sides share the descriptor and the order of
 * fields: token, null flag, Bundle, then in the reply the exception header and an int result.
 */
package com.cyvenor.surveyor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Surveyor供各Channel调用的AIDL接口
 */

public interface IChannelInterface extends IInterface {
    /**
     * 上报数据
     *
     * @param data 数据包
     * @return True代表上报成功，否则为失败
     * @throws RemoteException
     */
    boolean dataReport(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IChannelInterface {
        /**
         * Both ends must use the same descriptor. The interface token written by Proxy is checked
         * against it by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.cyvenor.surveyor.IChannelInterface";
        static final int TRANSACTION_dataReport = Stub.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
            // to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IChannelInterface asInterface(IBinder obj) {
            // A null binder gives null. A local Stub is returned as is, so calls on it skip
            // parceling. Any other binder is wrapped in a new Proxy.
            return (obj == null) ? null : ((obj.queryLocalInterface(DESCRIPTOR) instanceof IChannelInterface) ?
                    ((IChannelInterface) obj.queryLocalInterface(DESCRIPTOR)) : new Proxy(obj));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // This answers the framework's descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_dataReport: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle bundle;
                    // A leading int of 0 means the caller passed null, so the service receives a
                    // null Bundle. Any other value means a Bundle follows.
                    if (data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        bundle = null;
                    }
                    boolean result = dataReport(bundle);
                    // The "no exception" header must come before the result, because Proxy calls
                    // readException before it reads the int.
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default: {
                    // Unknown transaction codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IChannelInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean dataReport(Bundle dataBundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The fields are written in the exact order that Stub.onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean result;
                    if (dataBundle != null) {
                        data.writeInt(1);
                        dataBundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make this a two-way call, so the caller waits here until the
                    // service replies.
                    mRemote.transact(Stub.TRANSACTION_dataReport, data, reply, 0);
                    // This rethrows, in the caller, any exception that the service wrote into the
                    // reply.
                    reply.readException();
                    // A nonzero int means true, which matches the 1 or 0 that Stub writes.
                    result = (0 != reply.readInt());
                    return result;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
