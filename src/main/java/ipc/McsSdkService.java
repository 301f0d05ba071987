/*
 * Defines a Binder interface with one call, sendParams, which passes an optional Bundle to another
 * process. asInterface returns the local object when the binder lives in the same process and
 * otherwise wraps it in a proxy. The proxy writes the interface token, a presence flag and the
 * Bundle into a Parcel, sends it, and rethrows any exception written in the reply. On the
 * receiving side, the stub checks the token, rebuilds the Bundle and calls the implementation.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
	void sendParams(Bundle bundle) throws RemoteException;

	abstract class McsSdkServiceStub extends Binder implements McsSdkService {

		public McsSdkServiceStub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static McsSdkService asInterface(IBinder binder) {
			if (binder == null) return null;
			IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
			if ((iin != null) && (iin instanceof McsSdkService))
				return (McsSdkService) iin;
			return new McsSdkServiceProxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_sendParams: {
				data.enforceInterface(DESCRIPTOR);
				Bundle b = null;
				// A leading int of 0 marks a null Bundle, as the proxy writes it; any other value
				// means a Bundle follows.
				if (data.readInt() != 0) b = Bundle.CREATOR.createFromParcel(data);
				sendParams(b);
				reply.writeNoException();
				return true;
			}
			}
			// Any code other than these two goes to Binder's own handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class McsSdkServiceProxy implements McsSdkService {
			public IBinder mRemote;

			public McsSdkServiceProxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void sendParams(Bundle b) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (b != null) {
						data.writeInt(1);
						b.writeToParcel(data, 0);
					} else
						data.writeInt(0);
					boolean _status = mRemote.transact(TRANSACTION_sendParams, data, reply, 0);
					// If the transaction reports failure and a default implementation has been
					// set, the call goes to that implementation instead of reading the reply.
					if (!_status && getDefaultImpl() != null) {
						getDefaultImpl().sendParams(b);
						return;
					}
					reply.readException();
				} finally {
					// Both parcels go back to the pool whether the call returns, delegates or
					// throws.
					reply.recycle();
					data.recycle();
				}
			}

			public static McsSdkService defaultImpl;
		}

		public static McsSdkService getDefaultImpl() {
			return McsSdkServiceProxy.defaultImpl;
		}

		static final int TRANSACTION_sendParams = IBinder.FIRST_CALL_TRANSACTION;
	}

	public static final java.lang.String DESCRIPTOR
		= "com.mcs.aidl.IMcsSdkService";
}
