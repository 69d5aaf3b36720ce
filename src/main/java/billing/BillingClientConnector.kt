/*
 * Listens for the result of a billing connection attempt and closes the BillingClient when setup
 * fails. Disconnect events are ignored, so no reconnection is tried here.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.appmetrica.analytics.billinginterface.internal.config.BillingConfig
import io.appmetrica.analytics.billinginterface.internal.library.UtilsProvider

internal class BillingClientConnector(
    private val config: BillingConfig,
    private val billingClient: BillingClient,
    private val utilsProvider: UtilsProvider,
    private val billingLibraryConnectionHolder: BillingConnectionHolder,
) : BillingClientStateListener {

    /**
     * Convenience constructor that wraps the same billing client in a new BillingConnectionHolder.
     */
    constructor(
        config: BillingConfig,
        billingClient: BillingClient,
        utilsProvider: UtilsProvider
    ) : this(
        config = config,
        billingClient = billingClient,
        utilsProvider = utilsProvider,
        billingLibraryConnectionHolder = BillingConnectionHolder(billingClient)
    )

    /**
     * A client that could not connect is closed; a connected one has no purchases to report until
     * the store sends some.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any response code other than OK ends the connection, whatever the cause of the failure.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) billingClient.endConnection()
    }

    override fun onBillingServiceDisconnected() {}
}
