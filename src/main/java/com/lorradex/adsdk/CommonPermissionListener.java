/*
 * Declares a two-callback binder interface that reports whether a permission was granted or
 * denied. It has a Stub that receiving code subclasses and a Proxy2 that forwards calls to a
 * remote binder, and asInterface chooses the local Stub or wraps the binder in Proxy2. Each proxy
 * call writes the interface token and sends transaction 1 for a grant, or transaction 2 carrying
 * the permission string for a denial, then blocks until the reply. The descriptor and codes used
 * in Proxy2 and onTransact must stay paired.
 */
package com.lorradex.adsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommonPermissionListener extends IInterface {

    void onPermissionGranted() throws RemoteException;

    void  onPermissionDenied(String permission) throws RemoteException;


    public static abstract class Stub extends Binder implements CommonPermissionListener{
        public Stub() {
            // Lets asInterface, called in the same process, get this object back directly instead
            // of a proxy.
            this.attachInterface(this, "com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
        }

        /**
         * Cast an IBinder object into a CommonPermissionListener interface,
         * generating a proxy if needed.
         */
        public static CommonPermissionListener asInterface(IBinder obj){
            if ((obj == null)) {
                return null;
            }else{
                IInterface iin = obj.queryLocalInterface("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                if (((iin != null) && (iin instanceof CommonPermissionListener))) {
                    return ((CommonPermissionListener) iin);
                }
                // Used when the binder belongs to another process; the proxy holds the binder and
                // turns each callback into a transact.
                return new Proxy2(obj);
            }
        }


        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException{
            switch(code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                    return true;
                case 1:
                    // enforceInterface checks the token the proxy wrote first and throws
                    // SecurityException if it differs, so a parcel written for another interface
                    // never reaches the callback.
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                    this.onPermissionGranted();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                    java.lang.String permssion;
                    // Reads back exactly what writeString put in on the proxy side, so a null
                    // permission arrives here as null.
                    permssion = data.readString();
                    this.onPermissionDenied(permssion);
                    reply.writeNoException();
                    return true;
            }
            // Codes other than 1 and 2, apart from the interface query above, fall through to
            // Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }
        private static class Proxy2 implements CommonPermissionListener{
            public static CommonPermissionListener defaultImpl;
            public IBinder remote;

            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPermissionGranted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                    // Transaction 1 carries only the token, because a grant has no arguments.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    // A false status means the remote did not handle the code; the static
                    // fallback, when present, receives the call instead and the reply is never
                    // read.
                    if ((!_status && (CommonPermissionListener.Stub.getDefaultImpl() != null))) {
                        CommonPermissionListener.Stub.getDefaultImpl().onPermissionGranted();
                        return;
                    }
                    // Rethrows an exception that the other side wrote into the reply; after
                    // writeNoException in onTransact it returns normally.
                    _reply.readException();

                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPermissionDenied(String permission) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.ICommonPermissionListener");
                    // The string follows the token, the same order that case 2 of onTransact reads
                    // them in.
                    _data.writeString(permission);
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if ((!_status && (CommonPermissionListener.Stub.getDefaultImpl() != null))) {
                        CommonPermissionListener.Stub.getDefaultImpl().onPermissionDenied(permission);
                        return;
                    }
                    _reply.readException();
                }finally{
                    // Both parcels go back to the pool on every exit, including the early fallback
                    // return.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static CommonPermissionListener getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
