/*
 * Defines a Binder IPC contract with three callbacks, confirm, cancel and dismiss, for a dialog
 * listener that may live in another process. On the stub side, transaction codes 1, 2 and 3 arrive
 * and call onConfirm, onCancel and onDismiss. The proxy side writes the interface token and sends
 * the same codes through its remote IBinder. asInterface returns the local object for a
 * same-process binder and wraps any other binder in a proxy, so callers use one type either way.
 */
package com.lorradex.adsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorradex.meta.Metadata2;

public interface CommonDialogListener extends IInterface {
    void onCancel() throws RemoteException;

    void onConfirm() throws RemoteException;

    void onDismiss() throws RemoteException;

    @Metadata2(data = {0, 1, 876, 220})
    public static abstract class CommonDialogListenerStub extends Binder implements CommonDialogListener {
        // Stub and proxy must use this exact token, since enforceInterface rejects parcels
        // carrying any other.
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.core.ICommonDialogListener";

        // The proxies call this fallback only when the remote transact returns false.
        public static CommonDialogListener getDefaultImpl() {
            return CommonDialogListenerProxy.sDefaultImpl;
        }

        public CommonDialogListenerStub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can return it directly
            // to same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static CommonDialogListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Non-null only for a binder attached in this process under the same descriptor; the
            // instanceof check guards against an unrelated local type.
            IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterfaceQueryLocalInterface != null && (iInterfaceQueryLocalInterface instanceof CommonDialogListener)) {
                return (CommonDialogListener) iInterfaceQueryLocalInterface;
            }
            return new CommonDialogListenerProxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes 1 confirm, 2 cancel and 3 dismiss. 1598968902 is
            // IBinder.INTERFACE_TRANSACTION, answered with the descriptor. Any other code goes to
            // Binder's default handling.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 1598968902) {
                            parcel2.writeString(DESCRIPTOR);
                            return true;
                        }
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    // Checking the token first means a parcel written for another interface throws
                    // here instead of firing the callback.
                    parcel.enforceInterface(DESCRIPTOR);
                    onDismiss();
                    // Marks success in the reply; the proxy's readException reads this marker and
                    // would rethrow a written exception instead.
                    parcel2.writeNoException();
                    return true;
                }
                parcel.enforceInterface(DESCRIPTOR);
                onCancel();
                parcel2.writeNoException();
                return true;
            }
            parcel.enforceInterface(DESCRIPTOR);
            onConfirm();
            parcel2.writeNoException();
            return true;
        }

        @Metadata2(data = {0, 1, 876, 525})
        private static class CommonDialogListenerProxy implements CommonDialogListener {
            // Static and shared by all proxies; consulted only when the remote side reports it did
            // not handle a transaction.
            public static CommonDialogListener sDefaultImpl;
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public CommonDialogListenerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void onConfirm() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(CommonDialogListenerStub.DESCRIPTOR);
                    // transact returns false when the remote did not handle code 1. Only then, and
                    // only if a default is set, the call is forwarded locally. Otherwise
                    // readException rethrows any exception the remote wrote.
                    if (this.remote.transact(1, parcelObtain, parcelObtain2, 0) || getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        getDefaultImpl().onConfirm();
                    }
                } finally {
                    // Both parcels come from a pool and are returned here even when transact or
                    // readException throws.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public void onCancel() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(CommonDialogListenerStub.DESCRIPTOR);
                    // Same rule as onConfirm, with code 2.
                    if (this.remote.transact(2, parcelObtain, parcelObtain2, 0) || getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        getDefaultImpl().onCancel();
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override
            public void onDismiss() throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken(CommonDialogListenerStub.DESCRIPTOR);
                    // Same rule as onConfirm, with code 3.
                    if (this.remote.transact(3, parcelObtain, parcelObtain2, 0) || getDefaultImpl() == null) {
                        parcelObtain2.readException();
                    } else {
                        getDefaultImpl().onDismiss();
                    }
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }
}
