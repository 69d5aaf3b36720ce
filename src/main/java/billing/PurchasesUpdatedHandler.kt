package billing

import com.android.billingclient.api.PurchasesUpdatedListener

internal class PurchasesUpdatedHandler: PurchasesUpdatedListener {

}
