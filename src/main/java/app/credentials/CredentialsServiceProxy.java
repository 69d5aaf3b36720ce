package app.credentials;

import android.os.IBinder;

/**
 * Client-side proxy of the remote ICredentialsService.
 */
final class CredentialsServiceProxy extends RemoteProxy {
    CredentialsServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
    }
}
