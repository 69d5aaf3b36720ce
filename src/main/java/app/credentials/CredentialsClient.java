/*
 * Connects to the Google Play services credentials service through GmsClient, which calls the
 * hooks overridden here to bind to the service and talk to it. The constructor fixes the auth
 * options and a random log session id for each client. getGetServiceRequestExtraArgs() then sends
 * both with the service request. createServiceInterface() turns the binder it receives into a
 * CredentialsServiceProxy, using a same-process implementation directly when the binder carries
 * one.
 */
package app.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CredentialsClient extends GmsClient {
    private final Auth.AuthCredentialsOptions authOptions;
    private final String logSessionId;

    public CredentialsClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Auth.AuthCredentialsOptions authOptions,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedCallbacks) {
        // Passes the looper, client settings and both connection callbacks through to GmsClient,
        // which uses them for the connection it manages.
        super(context, looper, 68, clientSettings, callbacks, failedCallbacks);

        // A null authOptions falls back to the default options (no forced save dialog).
        Auth.AuthCredentialsOptions.Builder authOptionsBuilder = new Auth.AuthCredentialsOptions.Builder();
        // Only force_save_dialog is read from the caller's options. Every other entry in their
        // bundle is dropped, because the stored options are rebuilt from a fresh builder.
        if (authOptions != null && authOptions.toBundle().getBoolean("force_save_dialog")) authOptionsBuilder.forceEnableSaveDialog();
        // A new token is made for each client instance, so two clients never share a log session
        // id unless the random token repeats.
        this.logSessionId = TokenGenerator.generateToken();
        this.authOptions = new Auth.AuthCredentialsOptions(authOptionsBuilder);
    }

    @Override protected final Bundle getGetServiceRequestExtraArgs() {
        // The extra arguments start from the rebuilt options bundle. The session id is then added
        // under log_session_id.
        Bundle args = authOptions.toBundle();
        args.putString("log_session_id", logSessionId);
        return args;
    }

    @Override protected final String getServiceDescriptor() {
        // Must match the descriptor the remote side enforces; createServiceInterface() also uses
        // it to look up a local implementation.
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override public final int getMinApkVersion() {
        // GmsClient compares this minimum Play services APK version with the installed one before
        // it connects.
        return 12_800_000;
    }

    @Override protected final IInterface createServiceInterface(IBinder binder) {
        CredentialsServiceProxy serviceProxy;
        // A null binder yields a null interface. Otherwise queryLocalInterface() looks for an
        // object attached under the same descriptor in this process. That object is used when it
        // is already a CredentialsServiceProxy; in every other case the raw binder is wrapped in a
        // new proxy.
        if (binder == null) {
            serviceProxy = null;
        } else {
            IInterface If = binder.queryLocalInterface(getServiceDescriptor());

            if (If instanceof CredentialsServiceProxy) {
                serviceProxy = (CredentialsServiceProxy) If;
            } else {
                serviceProxy = new CredentialsServiceProxy(binder);
            }
        }

        return serviceProxy;
    }
}
