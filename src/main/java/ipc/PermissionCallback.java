/*
 * Defines a Binder callback with onSuccess and onFail(code, message), and a stub that receives
 * those calls from another process. onTransact checks the interface token, reads the arguments in
 * the order the caller wrote them and calls the implementation. An INTERFACE_TRANSACTION is
 * answered with the descriptor.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionCallback extends IInterface {
	void onSuccess();

	void onFail(int code, String errMsg);

	public static abstract class PermissionCallbackStub extends Binder implements PermissionCallback {

		public PermissionCallbackStub()
		{
			attachInterface(this, DESCRIPTOR);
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
			case TRANSACTION_onSuccess: {
				data.enforceInterface(DESCRIPTOR);
				onSuccess();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onFail: {
				data.enforceInterface(DESCRIPTOR);
				int errorCode;
				// The int must be read before the string, because the parcel is read in the order
				// it was written.
				errorCode = data.readInt();
				String errMsg;
				errMsg = data.readString();
				onFail(errorCode, errMsg);
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
		/**
		 * Codes follow FIRST_CALL_TRANSACTION in declaration order, and the caller must use the
		 * same numbering.
		 */
		static final int TRANSACTION_onFail = (IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	public static final java.lang.String DESCRIPTOR = "com.mcs.aidl.INotifiPermissionCallback";
}
