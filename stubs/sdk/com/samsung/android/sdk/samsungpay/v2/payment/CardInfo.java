// Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2, a vendor download that no registry serves): the card chosen on the sheet.
package com.samsung.android.sdk.samsungpay.v2.payment;

public class CardInfo {
}
