/*
 * Holds the system ConnectivityManager, fetched from the given Context when constructed.
 */
package app.payment

import android.content.Context
import android.net.ConnectivityManager

class ConnectivityHelper constructor(context: Context) {

    private val connectivityManager : ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private companion object
}
