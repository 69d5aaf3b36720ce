/*
 * Server-side Binder base class. It attaches itself under a descriptor and routes incoming
 * transactions to handleTransact(), which subclasses override for their own codes.
 */
package app.credentials;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    protected RemoteStub(String descriptor) {
        // Attaching itself lets queryLocalInterface() return this object to callers in the same
        // process, so they skip the parcel round trip.
        attachInterface(this, descriptor);
    }

    @Override public final IBinder asBinder() {
        return this;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // 0xffffff is Binder.LAST_CALL_TRANSACTION. A call code at or below it must carry this
        // stub's interface token, or enforceInterface() throws a SecurityException. Higher codes
        // are Binder's own system transactions.
        if (code > 0xffffff) {
            // Codes above the call range are offered to Binder first.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransact(code, data, reply, flags);
    }

    protected boolean handleTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Subclasses handle their own transaction codes.
        throw null;
    }
}
