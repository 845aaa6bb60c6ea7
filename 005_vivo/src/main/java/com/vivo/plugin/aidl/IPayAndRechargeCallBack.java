/*
 * Reports payment and recharge results from the service to a game across processes. Proxy packs
 * each call under a code from FIRST_CALL_TRANSACTION to FIRST_CALL_TRANSACTION + 5, in declaration
 * order, and Stub.onTransact unpacks it into the matching method of the game's Stub. payResult and
 * rechargeResult share one layout, built by Proxy.result: an id, a success flag sent as an int, a
 * result code, a message and the game's package name.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A game's payment and recharge callback, which LoginAccInfoService calls with the results of the
 * plugin's payment and recharge screens (an aidl interface written out: Stub in the game, Proxy in
 * the service when they run in two processes).
 */
public interface IPayAndRechargeCallBack extends IInterface {

    void onWakeUpUnionDialog() throws RemoteException;

    void onSuccess() throws RemoteException;

    void onFailed(String errorCode, String msg) throws RemoteException;

    void onDismiss(String reason) throws RemoteException;

    void payResult(String transNo, boolean isSuccess, String resultCode, String msg, String gamePackageName)
            throws RemoteException;

    void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg, String gamePackageName)
            throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IPayAndRechargeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPayAndRechargeCallBack asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPayAndRechargeCallBack ? (IPayAndRechargeCallBack) local : new Proxy(binder);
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
            // Codes outside the six methods' range go to Binder's default handling before the
            // token is checked, so the switch below only sees offsets 0 to 5.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            // One token check covers all six methods, since it runs before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
            case 0:
                onWakeUpUnionDialog();
                break;
            case 1:
                onSuccess();
                break;
            case 2:
                onFailed(data.readString(), data.readString());
                break;
            case 3:
                onDismiss(data.readString());
                break;
            case 4:
                // The flag comes back from the int Proxy.result writes: 1 for true and 0 for
                // false, and any non-zero value reads as true.
                payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
                break;
            // Only offset 5 reaches here, because of the range check above. It is rechargeResult,
            // with the same layout as payResult except that its first string is a uid rather than
            // a transaction number.
            default:
                rechargeResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(),
                        data.readString());
                break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IPayAndRechargeCallBack {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Flags 0 keep the caller waiting for the game's method, and readException rethrows
             * what the game reported. Both parcels are recycled even on failure.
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

            /**
             * Writes the shared result layout after the token and sends it under code; only the
             * code tells the game whether it is a pay or a recharge result. Example:
             * payResult("T1", true, ...) sends "T1", then 1, then the three strings under
             * FIRST_CALL_TRANSACTION + 4.
             */
            private void result(int code, String id, boolean isSuccess, String resultCode, String msg,
                    String gamePackageName) throws RemoteException {
                Parcel data = request();
                data.writeString(id);
                data.writeInt(isSuccess ? 1 : 0);
                data.writeString(resultCode);
                data.writeString(msg);
                data.writeString(gamePackageName);
                call(code, data);
            }

            @Override
            public void onWakeUpUnionDialog() throws RemoteException {
                call(FIRST_CALL_TRANSACTION, request());
            }

            @Override
            public void onSuccess() throws RemoteException {
                call(FIRST_CALL_TRANSACTION + 1, request());
            }

            @Override
            public void onFailed(String errorCode, String msg) throws RemoteException {
                Parcel data = request();
                data.writeString(errorCode);
                data.writeString(msg);
                call(FIRST_CALL_TRANSACTION + 2, data);
            }

            @Override
            public void onDismiss(String reason) throws RemoteException {
                Parcel data = request();
                data.writeString(reason);
                call(FIRST_CALL_TRANSACTION + 3, data);
            }

            @Override
            public void payResult(String transNo, boolean isSuccess, String resultCode, String msg,
                    String gamePackageName) throws RemoteException {
                result(FIRST_CALL_TRANSACTION + 4, transNo, isSuccess, resultCode, msg, gamePackageName);
            }

            @Override
            public void rechargeResult(String uid, boolean isSuccess, String resultCode, String msg,
                    String gamePackageName) throws RemoteException {
                result(FIRST_CALL_TRANSACTION + 5, uid, isSuccess, resultCode, msg, gamePackageName);
            }
        }
    }
}
