/*
 * Base class for client-side Binder proxies. A subclass gets a request from newRequestParcel(),
 * which already carries the interface token the remote stub checks. It then sends the request with
 * transactAndCheck(), which rethrows any exception the remote side wrote into the reply.
 */
package app.credentials;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for a proxy to a remote {@link IInterface}.
 */
public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transactAndCheck(int code, Parcel request)
            throws RemoteException {
        // Both parcels are recycled in finally, even when transact() or readException() throws, so
        // callers must not touch the request after this call.
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
