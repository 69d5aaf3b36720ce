package extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date as day and month name, e.g. "5 March", in the device locale. */
fun Date.formatDate(): String = SimpleDateFormat("d MMMM", Locale.getDefault()).format(this)
