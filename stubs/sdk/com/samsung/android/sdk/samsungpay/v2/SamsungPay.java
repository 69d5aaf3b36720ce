// Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2, a vendor download that no registry serves): the status of Samsung Pay
// on the device. Here it is always "not supported", as on a device without Samsung Pay.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;

public final class SamsungPay extends SpaySdk {
    public SamsungPay(Context context, PartnerInfo partnerInfo) {
    }

    public void getSamsungPayStatus(StatusListener listener) {
        Bundle data = new Bundle();
        data.putInt(EXTRA_ERROR_REASON, ERROR_NOT_SUPPORTED);
        listener.onSuccess(SPAY_NOT_SUPPORTED, data);
    }

    public void activateSamsungPay() {
    }

    public void goToUpdatePage() {
    }
}
