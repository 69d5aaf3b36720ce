package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.yandex.metrica.impl.ob.q_2
import com.yandex.metrica.impl.ob.r_2

internal class BillingClientConnector(
    private val config: q_2,
    private val billingClient: BillingClient,
    private val utilsProvider: r_2,
    private val billingLibraryConnectionHolder: BillingConnectionHolder,
) : BillingClientStateListener {

    /**
     * This constructor builds the connection holder around the same billingClient, so both use one
     * client instance.
     */
    constructor(
        config: q_2,
        billingClient: BillingClient,
        utilsProvider: r_2
    ) : this(
        config = config,
        billingClient = billingClient,
        utilsProvider = utilsProvider,
        billingLibraryConnectionHolder = BillingConnectionHolder(billingClient)
    )

}
