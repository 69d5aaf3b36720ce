/*
 * Extension helpers that attach purchase and error details to an AnalyticsData and read the user
 * and purchase extras back; the two setters change the receiver and return it, so calls chain.
 */
package app.analytics.ext

import analytics.AnalyticsData
import app.analytics9.AnalyticsUser
import app.analytics9.PurchaseData

fun AnalyticsData.withPurchaseData(purchaseData: PurchaseData): AnalyticsData {
  putExtra("purchase", purchaseData)
  return this
}

fun AnalyticsData.withError(errorMessage: String, errorCode: Int): AnalyticsData {
  putString("error", errorMessage)
  putNumber("errorCode", errorCode)
  return this
}

/**
 * The cast throws if the "user" extra is absent or holds another type; getPurchaseData behaves the
 * same way.
 */
fun AnalyticsData.getAnalyticsUser(): AnalyticsUser = getExtra("user") as AnalyticsUser

fun AnalyticsData.getPurchaseData(): PurchaseData = getExtra("purchase") as PurchaseData
