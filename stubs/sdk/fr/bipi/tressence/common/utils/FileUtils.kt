// Stand-in for the unserved Treessence library (fr.bipi.tressence): the path helper of the file tree.
package fr.bipi.tressence.common.utils

import java.io.File

object FileUtils {
    @JvmStatic
    fun combinePath(directory: String, fileName: String): String = File(directory, fileName).path
}
