// Stand-in for the unserved AppMetrica Push SDK (io.appmetrica.analytics:push): its Firebase message handler.
// AppMetrica's pushes carry their payload under the "yamp" data key; no push service runs here, so such pushes
// and new tokens are only logged.
package io.appmetrica.analytics.push.provider.firebase;

import android.content.Context;
import android.util.Log;
import com.google.firebase.messaging.RemoteMessage;

public class AppMetricaMessagingService {
    private static final String TAG = "AppMetricaPush";

    public static boolean isNotificationRelatedToSDK(RemoteMessage message) {
        return message.getData().containsKey("yamp");
    }

    public void processPush(Context context, RemoteMessage message) {
        Log.i(TAG, "push not shown: " + message.getMessageId());
    }

    public void processToken(Context context, String token) {
        Log.i(TAG, "push token received");
    }
}
