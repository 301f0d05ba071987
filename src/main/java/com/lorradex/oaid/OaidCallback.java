/*
 * Defines a Binder interface for delivering events and results across processes. A Stub unpacks
 * incoming transactions into calls on onEvent and onResult, and a private Proxy2 packs those same
 * calls into parcels and sends them through a remote IBinder. asInterface chooses between the two:
 * a binder living in this process yields its own object, and any other binder yields a Proxy2.
 * Both sides share the descriptor string and the transaction numbers, 1 for onEvent and 2 for
 * onResult, and the field order Proxy2 writes must match the order onTransact reads.
 */
package com.lorradex.oaid;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorradex.meta.Metadata2;

public interface OaidCallback extends IInterface {
    /**
     * Parameter order is the wire order: int, long, the boolean sent as an int, float, double,
     * then the string; changing it means changing both onTransact and Proxy2.onEvent.
     */
    void onEvent(int code, long timeStamp, boolean success, float statusScore, double statusRiskRate, String statusMsg) throws RemoteException;

    /**
     * The bundle may be null; it travels as a presence int (1 or 0), followed by the bundle only
     * when it is present.
     */
    void onResult(int statusCode, Bundle bundle) throws RemoteException;

    @Metadata2(value = {0, 1, 137, 142})
    public static abstract class Stub extends Binder implements OaidCallback {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object for callers in the same process, so their calls skip parceling.
            attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
        }

        // Returns the object Proxy2 falls back to when a transaction is not handled; it is null
        // unless Proxy2.sDefaultImpl has been assigned.
        public static OaidCallback getDefaultImpl() {
            return OaidCallback.Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This one code is answered by writing the descriptor into the reply, without checking
            // a request token; every other code goes through the switch.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface rejects a parcel whose leading token is not this
                        // descriptor before any field is read.
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        // Java evaluates arguments left to right, which matches the write order in
                        // Proxy2.onEvent; a nonzero int becomes true.
                        onEvent(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                        int statusCode = data.readInt();
                        Bundle bundle = null;
                        // A leading 0 means the sender passed null, so the bundle stays null and
                        // nothing more is read.
                        if (data.readInt() != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(data);
                        }
                        onResult(statusCode, bundle);
                        reply.writeNoException();
                        return true;
                    default:
                        // Unknown codes defer to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            }
        }

        @Metadata2(value = {0, 1, 137, 404})
        private static class Proxy2 implements OaidCallback {
            // Shared by every Proxy2 instance and consulted only when transact returns false.
            public static OaidCallback sDefaultImpl;
            // The binder of the other side; asBinder returns it so the proxy can be passed on or
            // compared.
            public IBinder remote;

            public Proxy2(IBinder remote2) {
                this.remote = remote2;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onEvent(int eventCode, long timeStamp, boolean success, float statusScore, double statusRiskRate, String statusMsg) throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, so they
                // are recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    data.writeInt(eventCode);
                    data.writeLong(timeStamp);
                    data.writeInt(success ? 1 : 0);
                    data.writeFloat(statusScore);
                    data.writeDouble(statusRiskRate);
                    data.writeString(statusMsg);
                    // If transact reports the call as handled, or no default is set, readException
                    // rethrows any exception the remote side wrote. Only an unhandled call with a
                    // default set is rerouted to the default with the same arguments.
                    if (this.remote.transact(1, data, reply, 0) || OaidCallback.Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        OaidCallback.Stub.getDefaultImpl().onEvent(eventCode, timeStamp, success, statusScore, statusRiskRate, statusMsg);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResult(int statusCode, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    _data.writeInt(statusCode);
                    // Writes 1 then the bundle, or 0 alone, to match the presence check in
                    // onTransact case 2.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 2 is the value onTransact routes to onResult; the fallback rule is the
                    // same as in onEvent.
                    if (this.remote.transact(2, _data, _reply, 0) || OaidCallback.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        OaidCallback.Stub.getDefaultImpl().onResult(statusCode, bundle);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        // Returns null for a null binder. A local object that implements OaidCallback is returned
        // directly, while anything else, including a local object of another type, is wrapped in a
        // new Proxy2.
        public static OaidCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            if (iin == null || !(iin instanceof OaidCallback)) {
                return new OaidCallback.Stub.Proxy2(obj);
            }
            return (OaidCallback) iin;
        }
    }
}
