/*
 * Writes the given paths into one flat zip, naming each entry by the text after the last slash and
 * streaming through one reused 100 KB buffer. A file that fails to open or read is logged and
 * skipped while the archive continues. Only opening or closing the archive lets an IOException
 * reach the caller.
 */
package app.core

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Comparator
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object ZipUtils {

    /**
     * Orders files by name ignoring case, lowercasing with the ROOT locale so results do not vary
     * by device language.
     */
    private val nameComparator = Comparator { arg0: File, arg1: File ->
        arg0.name.lowercase(Locale.ROOT).compareTo(arg1.name.lowercase(Locale.ROOT))
    }

    private val fileFilter = FileFilter { isVisibleFile(it) }
    private val directoryFilter = FileFilter { isVisibleDirectory(it) }

    @Throws(IOException::class)
    fun zipFiles(files: List<String>, zipFile: String) {
        // 100 * 1024 = 102400 bytes, used both as the read chunk and as the input stream's buffer
        // size.
        val bufferSize = 100 * 1024
        val out = ZipOutputStream(
            BufferedOutputStream(
                FileOutputStream(
                    zipFile
                )
            )
        )
        try {
            val data = ByteArray(bufferSize)
            for (i in files.indices) {
                var input: BufferedInputStream? = null
                try {
                    input = BufferedInputStream(FileInputStream(files[i]), bufferSize)
                    // Two paths with the same file name give duplicate entry names; putNextEntry
                    // then throws ZipException, which is caught, so the later file is skipped.
                    val entry = ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1))
                    out.putNextEntry(entry)

                    var count: Int
                    // read returns -1 at end of stream, and each chunk of count bytes is copied,
                    // so a zero-length file yields an empty entry.
                    while (input.read(data, 0, bufferSize).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closes only this input; the open zip entry is closed by the next
                    // putNextEntry or by out.close.
                    input?.close()
                }
            }
        } finally {
            // Closing writes the archive's central directory, even after some entries have failed.
            out.close()
        }
    }

    private fun isVisibleFile(file: File): Boolean {
        // A leading dot marks a hidden name.
        return file.isFile && !file.name.startsWith(".")
    }

    private fun isVisibleDirectory(file: File): Boolean {
        return file.isDirectory && !file.name.startsWith(".")
    }
}
