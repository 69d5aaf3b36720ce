/*
 * Shows a dispatcher's arguments as one short toast at the centre of the screen. Calls made on the
 * main thread show the toast at once. Calls from other threads are posted to the main looper.
 */
package messaging

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import app.events3.EventDispatcher

class ToastMessenger(private val context: Context) : EventDispatcher {
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun dispatch(vararg what: Any) {
        // A toast needs a looper thread, and comparing loopers avoids a needless post when already
        // on the main thread.
        if (Looper.myLooper() == handler.looper) showToast(what)
        else handler.post { showToast(what) }
    }

    private fun showToast(what: Array<out Any>) =
        Toast.makeText(context, what.joinToString(), Toast.LENGTH_SHORT).apply {
            // Zero offsets keep the toast exactly centred.
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
}
