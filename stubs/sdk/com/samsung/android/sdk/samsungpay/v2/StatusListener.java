// Stand-in for the Samsung Pay SDK (com.samsung.android.sdk.samsungpay.v2, a vendor download that no registry serves): the answer to a status request.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public interface StatusListener {
    void onSuccess(int status, Bundle data);

    void onFail(int errorCode, Bundle errorData);
}
