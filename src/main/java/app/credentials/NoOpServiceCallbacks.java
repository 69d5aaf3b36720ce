package app.credentials;

import com.google.android.gms.common.api.Api.ApiOptions.NotRequiredOptions;

/**
 * Adds no members of its own to what NotRequiredOptions declares.
 */
public final class NoOpServiceCallbacks implements NotRequiredOptions {
}
