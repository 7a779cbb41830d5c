/*
 * Binder IPC contract with one remote call, a, which takes an optional Bundle and returns an int.
 * Stub.asInterface returns the local object for an in-process binder and otherwise wraps the
 * binder in Proxy. Proxy sends the call as transaction 1, and Stub.onTransact unpacks it on the
 * service side. Each side writes a Bundle as an int flag, 1 or 0, followed by its contents when
 * present. The reply carries the result and then the Bundle again, so the service's changes reach
 * the caller.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ILocationProviderService extends IInterface {

	public int a(Bundle bundle) throws RemoteException;

	abstract class Stub extends Binder implements ILocationProviderService {
		private static final String DESCRIPTOR = "com.amap.api.service.locationprovider.ILocationProviderService";

		public static ILocationProviderService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder in the same process yields the implementation itself, which skips parceling
			// entirely.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return ((iin != null) && (iin instanceof ILocationProviderService))
					? ((ILocationProviderService) iin)
					: new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION : {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case 1 : {
					// Rejects transactions whose interface token differs from DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					Bundle bundle;
					if ((0 != data.readInt())) {
						bundle = Bundle.CREATOR.createFromParcel(data);
					} else {
						bundle = null;
					}
					int result = this.a(bundle);
					reply.writeNoException();
					reply.writeInt(result);
					if (bundle != null) {
						reply.writeInt(1);
						bundle.writeToParcel(reply,
							Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements ILocationProviderService {

			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int a(Bundle bundle) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					remote.transact(1, data, reply, 0);
					reply.readException();
					result = reply.readInt();
					
					// A nonzero flag overwrites the caller's bundle in place with the service's
					// copy.
					if (reply.readInt() != 0) {
						bundle.readFromParcel(reply);
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

		}

	}

}
