/*
 * Acts as the client side of a binder interface. signIn writes the interface token, a presence
 * flag of 1, the flattened request and the callbacks binder into one parcel. It then sends that
 * parcel to the remote object and rethrows any exception recorded in the reply. Both parcels are
 * recycled in the finally block whether or not the call fails.
 */
package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zai;

import binder.BaseProxy;
import binder.BaseStub;
import binder.ParcelHelper;

public final class SignInServiceProxy extends BaseProxy {
    public SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(zai request, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        // Read only so that ParcelHelper gets initialized.
        int i = ParcelHelper.initToken;
        data.writeInt(1);
        request.writeToParcel(data, 0);
        if (callbacks == null) {
            data.writeStrongBinder(null);
        } else {
            // A non-null callbacks object must also be a BaseStub, or this cast throws
            // ClassCastException.
            data.writeStrongBinder((BaseStub) callbacks);
        }
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
