/*
 * Describes a binder interface through which a full-screen video ad reports being shown, closed or
 * skipped, each in a plain form and in a form that carries an optional Bundle of extras. The Stub
 * decodes incoming transactions and calls the matching method on its subclass. Proxy2 encodes the
 * same calls for a binder in another process, and asInterface chooses between the two. Transaction
 * codes do not follow declaration order: onShown 1, onShownWithExtras 2, onClosedWithExtras 3,
 * onSkippedWithExtras 4, onClosed 5, onSkipped 6.
 */
package com.lorradex.adsdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface FullScreenVideoListener extends IInterface {
    void onShown() throws RemoteException;
    void onShownWithExtras(Bundle pExtras) throws RemoteException;
    void onClosed() throws RemoteException;
    void onClosedWithExtras(Bundle pExtras) throws RemoteException;
    void onSkipped() throws RemoteException;
    void onSkippedWithExtras(Bundle pExtras) throws RemoteException;
    public static abstract class Stub extends Binder implements FullScreenVideoListener{
        /** 构造 */
        public Stub() {
            // Registering under the descriptor lets asInterface in the same process return this
            // Stub instead of a proxy.
            this.attachInterface(this, "com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
        }


        /**
         * Returns null for a null binder, the local Stub when the binder's local interface has
         * this type, and otherwise a new Proxy2 wrapping the binder.
         */
        public static FullScreenVideoListener asInterface(IBinder obj){
            if ((obj == null)) {
                return null;
            }else{
                IInterface iin = obj.queryLocalInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                if (((iin != null) && (iin instanceof FullScreenVideoListener))) {
                    return ((FullScreenVideoListener) iin);
                }
                return new Proxy2(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
            // Each case first checks the interface token, then decodes its arguments and invokes
            // the method, and only then writes the empty success reply the proxy waits for.
            switch(code){
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    return true;
                case 1:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    onShown();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    android.os.Bundle pExtras0;
                    // A nonzero leading int means the proxy wrote a Bundle after it; zero means it
                    // sent null and nothing more is read. For example, onShownWithExtras(null)
                    // sends the token then 0, and the handler receives null.
                    if ((0 != data.readInt())) {
                        pExtras0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }else {
                        pExtras0 = null;
                    }

                    this.onShownWithExtras(pExtras0);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    android.os.Bundle pExtras1;
                    if ((0 != data.readInt())) {
                        pExtras1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }else {
                        pExtras1 = null;
                    }
                    // Code 3 is the extras form of close, while plain onClosed is code 5; the
                    // proxy methods send these same numbers.
                    this.onClosedWithExtras(pExtras1);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    android.os.Bundle pExtras2;
                    if ((0 != data.readInt())) {
                        pExtras2 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }else {
                        pExtras2 = null;
                    }
                    // Code 4 is the extras form of skip, decoded with the same presence flag as
                    // cases 2 and 3.
                    this.onSkippedWithExtras(pExtras2);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Code 5 carries no arguments beyond the token.
                    this.onClosed();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Code 6, the plain skip, likewise carries only the token.
                    this.onSkipped();
                    reply.writeNoException();
                    return true;
            }
            // Any other code, apart from the interface query above, goes to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }
        private static class Proxy2 implements FullScreenVideoListener{
            public IBinder remote;
            /**
             * Static, so one fallback is shared by every proxy of this interface, and
             * getDefaultImpl reads it.
             */
            public static FullScreenVideoListener defaultImpl;
            public Proxy2(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onShown() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Flags 0 makes the call wait for the reply before returning.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    // When the remote reports that code 1 was not handled, the shared fallback
                    // receives the call if it is set, and the reply is left unread.
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onShown();
                        return;
                    }
                    // Rethrows an exception that the remote side wrote into the reply; the Stub
                    // writes none on success.
                    _reply.readException();
                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onShownWithExtras(Bundle pExtras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Writes 1 followed by the Bundle, or a lone 0 for null, which the flag check
                    // in onTransact decodes.
                    if (pExtras!=null){
                        _data.writeInt(1);
                        pExtras.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    // Code 2 must match the onShownWithExtras case on the Stub side.
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onShownWithExtras(pExtras);
                        return;
                    }
                    _reply.readException();
                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onClosed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Code 5, not 2, is the plain close transaction.
                    boolean _status = this.remote.transact(5, _data, _reply, 0);
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onClosed();
                        return;
                    }
                    _reply.readException();
                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onClosedWithExtras(Bundle pExtras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    if (pExtras!=null){
                        _data.writeInt(1);
                        pExtras.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    // Code 3 pairs with the onClosedWithExtras case in onTransact.
                    boolean _status = this.remote.transact(3, _data, _reply, 0);
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onClosedWithExtras(pExtras);
                        return;
                    }
                    _reply.readException();
                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSkipped() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    // Code 6 is the plain skip.
                    boolean _status = this.remote.transact(6, _data, _reply, 0);
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onSkipped();
                        return;
                    }
                    _reply.readException();
                }finally{
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSkippedWithExtras(Bundle pExtras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken("com.bytedance.sdk.openadsdk.core.IFullScreenVideoAdInteractionListener");
                    if (pExtras!=null){
                        _data.writeInt(1);
                        pExtras.writeToParcel(_data, 0);
                    }else{
                        _data.writeInt(0);
                    }
                    // Code 4 pairs with the onSkippedWithExtras case in onTransact.
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if ((!_status && (FullScreenVideoListener.Stub.getDefaultImpl() != null))) {
                        FullScreenVideoListener.Stub.getDefaultImpl().onSkippedWithExtras(pExtras);
                        return;
                    }
                    _reply.readException();
                }finally{
                    // Both parcels are recycled on every exit, including the early fallback return
                    // and a thrown exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Returns the shared fallback that every proxy method checks when transact reports the
         * code was not handled; it is null while the field is unset.
         */
        public static FullScreenVideoListener getDefaultImpl() {
            return Proxy2.defaultImpl;
        }
    }
}
