// Stand-in for the unserved AppMetrica Push SDK (io.appmetrica.analytics:push): its entry point. No push service runs
// here, so activation is only logged.
package io.appmetrica.analytics.push;

import android.content.Context;
import android.util.Log;

public final class AppMetricaPush {
    private AppMetricaPush() {
    }

    public static void activate(Context context) {
        Log.i("AppMetricaPush", "push activation skipped: no push service here");
    }
}
