/*
 * Supplies the app's version-name string, built from a fixed private value.
 */
package app.core

object AppVersion {
    private val versionName = "4.30.0"

    fun getVersionName(): String {
        val buildConfigEmpty = "release" == "release"
        return if (buildConfigEmpty) {
            versionName
        } else {
            "$versionName ${"release"}"
        }
    }
}
