/*
 * Builds chooser data, a title and an intent, from the given source text.
 */
package app.share.chooser

interface ChooserDataFactory {
	fun create(source: CharSequence): ChooserData
}
