/*
 * Lets the service report a login's outcome to a game across processes. The service wraps the
 * game's binder with Stub.asInterface and calls onDismiss or onSuccess. Proxy sends the call as
 * transaction FIRST_CALL_TRANSACTION or FIRST_CALL_TRANSACTION + 1, and the game's Stub.onTransact
 * turns it back into the same method. The five onSuccess strings travel in a fixed order that both
 * sides must keep.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A game's login callback, which LoginAccInfoService calls with the login's outcome (an aidl
 * interface written out: Stub in the game, Proxy in the service when they run in two processes).
 */
public interface IAccountCallBack extends IInterface {

    void onDismiss() throws RemoteException;

    void onSuccess(String openid, String authToken, String baseData, String baseDataNoChange, String userName)
            throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccountCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the game's own process this returns the game's Stub itself, so calls skip
            // parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountCallBack ? (IAccountCallBack) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Offset 0 is onDismiss with no data after the token, offset 1 is onSuccess with five
            // strings; other codes fall to Binder's handling.
            switch (code) {
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface(DESCRIPTOR);
                onDismiss();
                break;
            case FIRST_CALL_TRANSACTION + 1:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the strings are read as openid,
                // authToken, baseData, baseDataNoChange, userName, the order Proxy.onSuccess
                // writes them.
                onSuccess(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
                break;
            default:
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IAccountCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Waits for the game's method to return, rethrows an exception it reported, and
             * recycles both parcels even on failure.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDismiss() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                call(FIRST_CALL_TRANSACTION, data);
            }

            @Override
            public void onSuccess(String openid, String authToken, String baseData, String baseDataNoChange,
                    String userName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(openid);
                data.writeString(authToken);
                data.writeString(baseData);
                data.writeString(baseDataNoChange);
                data.writeString(userName);
                call(FIRST_CALL_TRANSACTION + 1, data);
            }
        }
    }
}
