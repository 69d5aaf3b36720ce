/*
 * Gathers a fresh logcat dump, log files from the app's files directory and caller-given paths
 * into one zip in the external cache. It then opens a chooser for an email with that zip attached
 * and a body of user and device details. Paths are deduplicated by exact string and kept in
 * first-seen order. If zipping throws an IOException, the call returns without showing any
 * chooser.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.FileProvider
import annotations.ExperimentalApi
import logging.Logger2
import com.talvovan.client.R
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Собирает логи в архив и отправляет их по почте.
 */
internal object LogSender {

    @ExperimentalApi
    @JvmStatic
    fun sendLogs(
        context: Context,
        username: String,
        phone: String,
        address: String,
        extFiles: List<String>,
    ) {
        // Every add below is guarded by contains, so a path that appears twice is zipped once.
        val files: MutableList<String> = ArrayList()
        val path = context.filesDir.absolutePath

        // A null path, which means the logcat command failed, is skipped.
        createLogcatFile(path)?.let {
            if (!TextUtils.isEmpty(it) && !files.contains(it)) {
                files.add(it)
            }
        }

        Logger2.log(
            String.format(
                Locale.getDefault(),
                "Session metadata: Device: %1\$s, OS: %2\$s, App: %3\$s, User login: %4\$s",
                DeviceInfo.getDeviceModel(),
                DeviceInfo.getAndroidVersion(),
                DeviceInfo.getAppVersion(),
                phone,
            )
        )

        // Each pass matches whole file names: talvovan…log, log…txt, logfile…zip, with at least
        // one character between prefix and suffix.
        File(path).listFiles { _: File, name: String ->
            Pattern.compile(LOGS_WITHOUT_EXTENSION_PATTERN).matcher(name).matches()
        }?.forEach {
            // listFiles returns null when the directory cannot be listed, which skips this pass;
            // the isFile check leaves out directories whose names match.
            if (it.exists() && it.isFile && !files.contains(it.path)) {
                files.add(it.path)
            }
        }

        // A fresh Pattern is compiled for each name tested, and matching is case-sensitive.
        File(path).listFiles { _: File, name: String ->
            Pattern.compile(LOGS_TXT_PATTERN).matcher(name).matches()
        }?.forEach {
            if (it.exists() && it.isFile && !files.contains(it.path)) {
                files.add(it.path)
            }
        }

        File(path).listFiles { _: File, name: String ->
            Pattern.compile(LOGS_ZIP_PATTERN).matcher(name).matches()
        }?.forEach {
            if (it.exists() && it.isFile && !files.contains(it.path)) {
                files.add(it.path)
            }
        }

        // Caller paths are added last without existence checks; a missing or unreadable one only
        // loses its own entry inside zipFiles.
        for (f in extFiles) {
            if (!files.contains(f)) {
                files.add(f)
            }
        }

        // FileOutputStream truncates, so an earlier logs.zip at this path is replaced on each
        // call.
        val exportZipPath = context.externalCacheDir.toString() + "/logs.zip"
        try {
            // Only failures to open or close the archive reach here; read errors on single files
            // are handled inside zipFiles.
            ZipUtils.zipFiles(files, exportZipPath)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        // The authority is the package name plus ".file_provider"; FileProvider throws unless a
        // provider with that authority is declared and exposes this cache path.
        val zipUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".file_provider",
            File(exportZipPath)
        )

        val uris = ArrayList<Uri?>()
        uris.add(zipUri)

        // The body has Russian labels and lists name, phone, current address and the three device
        // strings.
        val body = StringBuilder()
            .append("ФИО: ")
            .append(username)
            .append("\n")
            .append("Телефон: ")
            .append(phone)
            .append("\n")
            .append("Текущий адрес пользователя: ")
            .append(address)
            .append("\n")
            .append("Модель телефона: ")
            .append(DeviceInfo.getDeviceModel())
            .append("\n")
            .append("Версия андроид: ")
            .append(DeviceInfo.getAndroidVersion())
            .append("\n")
            .append("Версия приложения: ")
            .append(DeviceInfo.getAppVersion())
            .append("\n")
            .toString()

        try {
            // The chooser lets the user pick the sending app; recipients, copy address, subject
            // and chooser title come from string resources.
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            emailIntent.type = "vnd.android.cursor.dir/email"

            val to = arrayOf(context.getString(R.string.send_logs_to_email))
            val cc = arrayOf(context.getString(R.string.send_logs_to_email_copy))

            emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
            emailIntent.putExtra(Intent.EXTRA_CC, cc)

            emailIntent.putExtra(Intent.EXTRA_STREAM, uris)

            val title = context.getString(R.string.send_logs_message_title)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            emailIntent.putExtra(Intent.EXTRA_TEXT, body)

            context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    context.getString(R.string.send_logs)
                )
            )
        } catch (e: Exception) {
            // If building or starting the first chooser throws, the intent is rebuilt with the
            // same recipients, attachment and subject, and the chooser is opened again.
            val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            emailIntent.type = "vnd.android.cursor.dir/email"

            val to = arrayOf(context.getString(R.string.send_logs_to_email))
            val cc = arrayOf(context.getString(R.string.send_logs_to_email_copy))

            emailIntent.putExtra(Intent.EXTRA_EMAIL, to)
            emailIntent.putExtra(Intent.EXTRA_CC, cc)

            emailIntent.putExtra(Intent.EXTRA_STREAM, uris)

            val title = context.getString(R.string.send_logs_message_title)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, title)
            ArrayList<String>().add(body)

            context.startActivity(
                Intent.createChooser(
                    emailIntent,
                    context.getString(R.string.send_logs)
                )
            )
        }
    }

    /**
     * Each pattern is applied with matches(), so the whole name must fit; e.g. "log-1.txt" matches
     * the txt pattern but "logtxt" does not, since .+ needs at least one character.
     */
    private const val LOGS_WITHOUT_EXTENSION_PATTERN = "^broniboy.+log$"
    private const val LOGS_TXT_PATTERN = "^log.+txt$"
    private const val LOGS_ZIP_PATTERN = "^logfile.+zip$"

    /**
     * Dumps logcat in time format into logcat.txt in the given directory and returns that path, or
     * null if starting or awaiting the process throws.
     */
    private fun createLogcatFile(directory: String): String? {
        var file: String? = "$directory/logcat.txt"
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The start point is one day before now, passed as epoch seconds with milliseconds.
        calendar.add(Calendar.DATE, -1)
        // e.g. 1700000000123 ms becomes "1700000000.123", which logcat's -t takes as the time to
        // start printing from.
        val since = String.format(Locale.US, "%d.%03d", calendar.timeInMillis / 1000, calendar.timeInMillis % 1000)
        val command = "logcat -v time -t $since -f $file"
        try {
            // The process is started and awaited; only the path is returned.
            Runtime.getRuntime().exec(command).waitFor()
        } catch (ex: Exception) {
            file = null
            ex.printStackTrace()
        }
        return file
    }
}
