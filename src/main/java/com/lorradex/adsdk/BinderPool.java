/*
 * Defines a binder interface that returns an IBinder for an integer type, with a Stub for the
 * serving side and a Proxy2 for callers in another process. A service subclasses Stub and
 * implements getBinder. A client passes the binder it received to asInterface, which returns the
 * Stub itself in the same process or a Proxy2 that sends the int as transaction 1 and reads back a
 * binder. Both sides must use the same descriptor string and transaction code.
 */
package com.lorradex.adsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderPool extends IInterface {
    IBinder getBinder(int type) throws RemoteException;
    public static abstract class Stub extends Binder implements BinderPool {
        /** 构造 */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it when caller and service share a process, so calls skip parceling entirely.
            this.attachInterface(this, "com.bytedance.sdk.openadsdk.core.IBinderPool");
        }


        /**
         * Cast an IBinder object into a BinderPool interface,
         * generating a proxy if needed.
         */
        public static BinderPool asInterface(IBinder obj){
            if ((obj == null)) {
                return null;
            }else{
                IInterface iin = obj.queryLocalInterface("com.bytedance.sdk.openadsdk.core.IBinderPool");
                if (((iin != null) && (iin instanceof BinderPool))) {
                    return ((BinderPool) iin);
                }
                // Any binder without a matching local interface, such as one from another process,
                // is wrapped so each call becomes a transact on it; a new wrapper is made on every
                // call.
                return new Proxy2(obj);
            }
        }

        /**
         * Dispatches an incoming transaction to the local implementation.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.bytedance.sdk.openadsdk.core.IBinderPool");
                    return true;
                case 1:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IBinderPool");
                    int _arg0 = data.readInt();
                    android.os.IBinder _result = this.getBinder(_arg0);
                    // The reply holds the no-exception header first and then the binder, the same
                    // order the proxy reads them back with readException and readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                default:
                    // Other codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }


        @Override
        public IBinder asBinder() {
            return this;
        }
        private static class Proxy2 implements BinderPool {
            public static com.lorradex.adsdk.BinderPool defaultImpl;
            public IBinder remote;
            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getBinder(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IBinderPool");
                    _data.writeInt(type);
                    // Flags 0 makes this a blocking call that waits for the reply. A false status
                    // means the remote did not handle code 1, and then the static default
                    // implementation answers instead if one is set.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if ((!_status && (BinderPool.Stub.getDefaultImpl() != null))) {
                        return BinderPool.Stub.getDefaultImpl().getBinder(type);
                    }
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every exit,
                    // including the early default-implementation return and a thrown
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }

        public static com.lorradex.adsdk.BinderPool getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
