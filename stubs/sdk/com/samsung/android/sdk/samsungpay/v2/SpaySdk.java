// Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2, a vendor download that no registry serves): the shared
// constants. Samsung Pay is not available here.
package com.samsung.android.sdk.samsungpay.v2;

public abstract class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final String EXTRA_ERROR_REASON = "errorReason";
    public static final int ERROR_NOT_SUPPORTED = -3;
    public static final int ERROR_USER_CANCELED = -7;

    public enum ServiceType { INAPP_PAYMENT, APP2APP }

    public enum Brand { AMERICANEXPRESS, MASTERCARD, VISA, DISCOVER, CHINAUNIONPAY, UNKNOWN_CARD }
}
