package app.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;

public final class CredentialsClient extends GmsClient {
    private final vh.a_2.a_3 authOptions;

    public CredentialsClient(
            Context context,
            Looper looper,
            ei.b_2 clientSettings,
            vh.a_2.a_3 authOptions,
            GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedCallbacks) {
        // Passes the connection callbacks and failure listener straight to GmsClient, which
        // reports connection events through them.
        super(context, looper, 68, clientSettings, callbacks, failedCallbacks);

        // A null authOptions falls back to vh.a_2.a_3.d.
        vh.a_2.a_3.a_4 authOptionsBuilder = new vh.a_2.a_3.a_4(
                authOptions == null ? vh.a_2.a_3.d : authOptions
        );
        // Each client instance gets its own newly generated token.
        authOptionsBuilder.a(TokenGenerator.generateToken());
        this.authOptions = new vh.a_2.a_3(authOptionsBuilder);
    }

    /**
     * Returns the options fixed in the constructor, so every call carries the same token.
     */
    @Override protected final Bundle F() {
        return authOptions.a();
    }

    @Override protected final String J() {
        // Must match the descriptor the remote side enforces; x() also uses it to look up a local
        // implementation.
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override protected final String K() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override public final int n() {
        return 12_800_000;
    }

    /**
     * A null binder yields null. A same-process binder may already return the proxy through
     * queryLocalInterface; otherwise a new proxy wraps the binder.
     */
    @Override protected final IInterface x(IBinder binder) {
        CredentialsServiceProxy serviceProxy;
        if (binder == null) {
            serviceProxy = null;
        } else {
            IInterface If = binder.queryLocalInterface(J());

            if (If instanceof CredentialsServiceProxy) {
                serviceProxy = (CredentialsServiceProxy) If;
            } else {
                serviceProxy = new CredentialsServiceProxy(binder);
            }
        }

        return serviceProxy;
    }
}
