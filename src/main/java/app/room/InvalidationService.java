/*
 * Binder interface through which clients register for, unregister from and broadcast table
 * invalidations across processes. The proxy writes the interface token and its arguments into a
 * parcel and transacts code 1 (register), 2 (unregister) or 3 (broadcast). The stub's onTransact
 * checks the token, reads the arguments in the same order and calls the implementation. For codes
 * 1 and 2 it then writes a no-exception marker and any result back. registerCallback returns an
 * int, while unregister and broadcast each take an int clientId.
 */
package app.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InvalidationService extends IInterface {

    public abstract class ServiceStub extends Binder implements InvalidationService {

        public final static class ServiceProxy implements InvalidationService {

            public IBinder remote;

            public ServiceProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public final void broadcastInvalidation(int clientId, String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeInt(clientId);
                    data.writeStringArray(tables);
                    // Sent one-way with no reply parcel, so exceptions raised by the broadcast
                    // never reach this caller.
                    remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final int registerCallback(InvalidationCallback iMultiInstanceInvalidationCallback, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeStrongInterface(iMultiInstanceInvalidationCallback);
                    data.writeString(name);
                    // Flags 0 make this a blocking call; readException rethrows any exception the
                    // stub side reported before the returned int is read.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(InvalidationCallback iMultiInstanceInvalidationCallback, int clientId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    data.writeStrongInterface(iMultiInstanceInvalidationCallback);
                    data.writeInt(clientId);
                    // Unlike register, nothing is read after readException because the method
                    // returns no value.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }

        public static final int NOOP_CODE;

        static {
            NOOP_CODE = 0;
        }

        public ServiceStub() {
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        @Override
        public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code >= 1 && code <= 16777215) {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
            }
            if (code == 1598968902) {
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
                return true;
            } else if (code == 1) {
                // The callback arrives as a raw binder and becomes either a local object or a
                // proxy, so the implementation can call back into the registering process.
                InvalidationCallback asInterface = InvalidationCallback.CallbackStub.asInterface(parcel.readStrongBinder());
                String readString = parcel.readString();
                int registerCallback = registerCallback(asInterface, readString);
                // The no-exception marker must precede the result, to match the proxy's
                // readException-then-readInt order.
                reply.writeNoException();
                reply.writeInt(registerCallback);
                return true;
            } else if (code == 2) {
                InvalidationCallback asInterface2 = InvalidationCallback.CallbackStub.asInterface(parcel.readStrongBinder());
                int readInt = parcel.readInt();
                unregisterCallback(asInterface2, readInt);
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                // Codes not handled here fall through to Binder's default handling.
                return super.onTransact(code, parcel, reply, flags);
            } else {
                // Code 3 writes no reply because the proxy sends it one-way.
                int readInt2 = parcel.readInt();
                broadcastInvalidation(readInt2, parcel.createStringArray());
                return true;
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(InvalidationCallback iMultiInstanceInvalidationCallback, String name) throws RemoteException;

    void unregisterCallback(InvalidationCallback iMultiInstanceInvalidationCallback, int clientId) throws RemoteException;
}
