/*
 * Defines a Binder interface through which a client reports events to another process and
 * registers or unregisters OaidCallback listeners there. Stub.onTransact maps transaction 1 to
 * reportEvent, 2 to unregisterCallback and 3 to registerCallback. It turns each received binder
 * into an OaidCallback through OaidCallback.Stub.asInterface, and Proxy2 writes the matching
 * parcels and sends them through the remote binder. Because a callback travels as its binder,
 * unregistering with the same callback object sends the same binder that registration sent.
 */
package com.lorradex.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorradex.meta.Metadata2;

public interface OaidService extends IInterface {
    void registerCallback(OaidCallback callback) throws RemoteException;

    /**
     * Same wire layout as OaidCallback.onEvent: int, long, the boolean as an int, float, double,
     * then the string, in that order.
     */
    void reportEvent(int eventCode, long timestamp, boolean success, float score, double weight, String message) throws RemoteException;

    void unregisterCallback(OaidCallback callback) throws RemoteException;

    @Metadata2(value = {0, 1, 137, 220})
    public static abstract class Stub extends Binder implements OaidService {
        // Mirrors OaidCallback.Stub.asInterface: null stays null, a local OaidService is used
        // directly, and anything else gets a Proxy2.
        public static OaidService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService");
            if (iin == null || !(iin instanceof OaidService)) {
                return new OaidService.Stub.Proxy2(obj);
            }
            return (OaidService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One code is answered by writing the descriptor string; the rest are dispatched by
            // the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        // Fields are read left to right in the order Proxy2.reportEvent writes
                        // them.
                        reportEvent(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        // A null binder from the parcel yields a null callback, because
                        // asInterface returns null for it; a callback from another process arrives
                        // as an OaidCallback proxy.
                        unregisterCallback(OaidCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDService");
                        // Registration is code 3, not 2; Proxy2.registerCallback must use the same
                        // number.
                        registerCallback(OaidCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDService");
                return true;
            }
        }

        @Metadata2(value = {0, 1, 137, 525})
        private static class Proxy2 implements OaidService {
            // Static and shared across proxies; read only when transact returns false.
            public static OaidService sDefaultImpl;
            public IBinder remote;

            public Proxy2(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(OaidCallback callback) throws RemoteException {
                // Stays null when callback is null; writeStrongBinder then writes a null binder,
                // which the receiving onTransact turns back into a null callback.
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    // When transact returns false and a default implementation exists, the call is
                    // repeated on that default instead of reading the reply; otherwise
                    // readException rethrows any error sent back.
                    if (this.remote.transact(3, data, reply, 0) || OaidService.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidService.Stub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    // Recycled in finally, so the pooled parcels are returned even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportEvent(int eventCode, long timestamp, boolean success, float score, double weight, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeInt(eventCode);
                    data.writeLong(timestamp);
                    data.writeInt(success ? 1 : 0);
                    data.writeFloat(score);
                    data.writeDouble(weight);
                    data.writeString(message);
                    // Code 1 selects reportEvent in onTransact.
                    if (this.remote.transact(1, data, reply, 0) || OaidService.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidService.Stub.getDefaultImpl().reportEvent(eventCode, timestamp, success, score, weight, message);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(OaidCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    // Code 2 selects unregisterCallback; swapping it with 3 would turn removals
                    // into registrations.
                    if (this.remote.transact(2, data, reply, 0) || OaidService.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidService.Stub.getDefaultImpl().unregisterCallback(callback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        // Backed by Proxy2.sDefaultImpl, so it returns null until that field is assigned.
        public static OaidService getDefaultImpl() {
            return OaidService.Stub.Proxy2.sDefaultImpl;
        }
    }
}
