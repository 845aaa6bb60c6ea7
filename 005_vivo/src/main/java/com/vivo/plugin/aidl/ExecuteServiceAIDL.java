/*
 * Carries a game's calls into the plugin's service over Binder. The game turns a bound IBinder
 * into an ExecuteServiceAIDL with Stub.asInterface. In the same process each call runs directly on
 * the service's Stub; across processes, Proxy packs it into a Parcel and sends it under a
 * transaction code, and Stub.onTransact unpacks it into the same method. Proxy's writes and
 * onTransact's reads must keep the same order and types, and each method keeps its own code
 * counted from FIRST_CALL_TRANSACTION, so both sides need the same copy of this interface.
 */
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the plugin's LoginAccInfoService, which a game's SDK binds with the action
 * com.vivo.plugin.aidl.service (what aidl makes of an .aidl file, written out: Stub on the service's
 * side, Proxy on the game's when the service runs in another process).
 */
public interface ExecuteServiceAIDL extends IInterface {

    /** Hands the game's callbacks to the service, which sends each game's results to its own. */
    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
            int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void startAssistService(String packageName) throws RemoteException;

    void stopAssistService() throws RemoteException;

    void paymentActionInit(String action, String tokenId) throws RemoteException;

    void paymentActionInitial(String packageName) throws RemoteException;

    void vivoAccountreportRoleInfo(String roleid, String rolelevel, String serviceArea, String roleName,
            String serviceAreaName) throws RemoteException;

    /**
     * The service subclasses Stub and supplies the six methods; Stub itself only routes incoming
     * transactions to them.
     */
    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        /**
         * Written as the first item of every request and checked on arrival; it must match the
         * string the other side uses, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it when the caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A non-null result means the binder is this process's own Stub, so it is used
            // directly with no parceling; otherwise calls go through a Proxy over the remote
            // binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with the interface name, without the
            // exception header that method calls get.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Each code is FIRST_CALL_TRANSACTION plus the method's place in the interface, 0 to
            // 5, matching the codes Proxy sends; any other code goes to Binder's default handling.
            switch (code) {
            case FIRST_CALL_TRANSACTION:
                data.enforceInterface(DESCRIPTOR);
                // Reads in the order Proxy.registerCallBack writes: package name, two callback
                // binders, the orientation int, then the third binder. A null binder becomes a
                // null callback, since asInterface returns null for it.
                registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()),
                        IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(),
                        ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
                break;
            case FIRST_CALL_TRANSACTION + 1:
                data.enforceInterface(DESCRIPTOR);
                startAssistService(data.readString());
                break;
            case FIRST_CALL_TRANSACTION + 2:
                data.enforceInterface(DESCRIPTOR);
                stopAssistService();
                break;
            case FIRST_CALL_TRANSACTION + 3:
                data.enforceInterface(DESCRIPTOR);
                paymentActionInit(data.readString(), data.readString());
                break;
            case FIRST_CALL_TRANSACTION + 4:
                data.enforceInterface(DESCRIPTOR);
                paymentActionInitial(data.readString());
                break;
            case FIRST_CALL_TRANSACTION + 5:
                data.enforceInterface(DESCRIPTOR);
                vivoAccountreportRoleInfo(data.readString(), data.readString(), data.readString(), data.readString(),
                        data.readString());
                break;
            default:
                return super.onTransact(code, data, reply, flags);
            }
            // Tells Proxy.call that the method returned normally, so readException there finds
            // nothing to rethrow.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements ExecuteServiceAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Starts each request with the interface token that onTransact's enforceInterface
             * checks.
             */
            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Flags 0 make the caller wait until the service's method has returned, and
             * readException rethrows an exception the service reported in the reply. Both parcels
             * are recycled even if transact throws, so the data parcel must not be touched after
             * this call.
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
            public void registerCallBack(String packageName, IAccountCallBack accountCallBack,
                    IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack)
                    throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                // A callback given as null is sent as a null binder, which the service reads back
                // as null.
                data.writeStrongBinder(accountCallBack == null ? null : accountCallBack.asBinder());
                data.writeStrongBinder(payCallBack == null ? null : payCallBack.asBinder());
                data.writeInt(orientation);
                data.writeStrongBinder(singlePayCallBack == null ? null : singlePayCallBack.asBinder());
                call(FIRST_CALL_TRANSACTION, data);
            }

            @Override
            public void startAssistService(String packageName) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                call(FIRST_CALL_TRANSACTION + 1, data);
            }

            @Override
            public void stopAssistService() throws RemoteException {
                // Carries only the interface token, since the method takes no arguments.
                call(FIRST_CALL_TRANSACTION + 2, request());
            }

            @Override
            public void paymentActionInit(String action, String tokenId) throws RemoteException {
                Parcel data = request();
                data.writeString(action);
                data.writeString(tokenId);
                call(FIRST_CALL_TRANSACTION + 3, data);
            }

            @Override
            public void paymentActionInitial(String packageName) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                call(FIRST_CALL_TRANSACTION + 4, data);
            }

            @Override
            public void vivoAccountreportRoleInfo(String roleid, String rolelevel, String serviceArea, String roleName,
                    String serviceAreaName) throws RemoteException {
                Parcel data = request();
                data.writeString(roleid);
                data.writeString(rolelevel);
                data.writeString(serviceArea);
                data.writeString(roleName);
                data.writeString(serviceAreaName);
                call(FIRST_CALL_TRANSACTION + 5, data);
            }
        }
    }
}
