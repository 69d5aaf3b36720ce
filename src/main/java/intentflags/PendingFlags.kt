package intentflags

import android.app.PendingIntent
import android.os.Build

/** [flags] plus FLAG_IMMUTABLE where the platform has it (API 23+; required from API 31). */
fun pendingFlags(flags: Int): Int =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
