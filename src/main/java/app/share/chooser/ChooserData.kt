/*
 * Holds an optional chooser title and the intent built for a source.
 */
package app.share.chooser

import android.content.Intent

data class ChooserData(
	val title: CharSequence?,
	val intentForSource: Intent
)
