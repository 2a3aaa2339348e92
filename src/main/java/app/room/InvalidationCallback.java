/*
 * Binder interface that carries table-invalidation notices across processes. A proxy writes the
 * interface token and the table names into a parcel and sends transaction 1 one-way. The stub
 * checks the token, reads the names back in the same order and calls onInvalidated. asInterface
 * chooses between the local object and a proxy.
 */
package app.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationCallback extends IInterface {

    public abstract class CallbackStub extends Binder implements InvalidationCallback {

        public final static class CallbackProxy implements InvalidationCallback {

            public IBinder remote;

            public CallbackProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // Flag 1 makes the call one-way, so there is no reply parcel and the caller
                    // does not wait for onInvalidated to run.
                    remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }

        public CallbackStub() {
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a proxy that marshals each call.
         */
        public static InvalidationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof InvalidationCallback)) {
                return new CallbackProxy(iBinder);
            }
            return (InvalidationCallback) queryLocalInterface;
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes in this range must carry the descriptor token the proxy writes; a mismatch
            // makes enforceInterface throw.
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
            }
            // At this code the stub answers with its descriptor string instead of running a
            // method.
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, parcel, reply, flags);
                }
                onInvalidated(parcel.createStringArray());
            } else {
                reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
            }
            return true;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    void onInvalidated(String[] tables) throws RemoteException;
}
