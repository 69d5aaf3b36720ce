/*
 * Shows a crash screen with two actions: restart the app, or email support with a log attached.
 * The restart button clears this task's activities and opens ContainerActivity. The send button
 * builds an email whose attachment comes from createLogUri, which dumps logcat to a cache file and
 * shares it as a FileProvider URI.
 */
package app.crash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.ActivityCrashBinding
import com.talvovan.app.screens.container.ContainerActivity
import com.talvovan.client.R
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class CrashActivity : AppCompatActivity() {

    private companion object {
        @Deprecated("Make it in analytics helper")
        private val dateFormat = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM)
    }

    private val binding by viewBinding(ActivityCrashBinding::class.java, CreateMethod.BIND, emptyVbCallback())

    // Dumps logcat into a cache file and exposes it through the FileProvider
    private fun createLogUri(): Uri {
        val logFile = File(externalCacheDir, "AcmeLog.txt")
        // Removes the dump from an earlier send before logcat writes a new one.
        if (logFile.exists()) {
            logFile.delete()
        }
        // waitFor blocks until logcat exits, so the file is complete before its URI is shared.
        Runtime.getRuntime().exec("logcat -d -f ${logFile.absolutePath}").waitFor()
        // The authority must match a FileProvider declared for this package; getUriForFile throws
        // if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(applicationContext, "$packageName.file_provider", logFile)
        return uri
    }

    private fun sendSupportEmail() {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // One timestamp, in the device locale's medium format, goes into both the subject and
            // the body.
            val date = LocalDateTime.now().format(dateFormat)
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@acme.example"))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_subject, date))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.support_body, "com.talvovan.client", "4.30.0", date))
            putExtra(Intent.EXTRA_STREAM, createLogUri())
        }
        startActivity(Intent.createChooser(emailIntent, getString(R.string.support_send_email)))
    }

    private fun setupClickListeners() = binding.run {
        btnContacts.setOnClickListener {
            finishAffinity()
            startActivity(Intent(this@CrashActivity, ContainerActivity::class.java))
        }
        btnSend.setOnClickListener {
            sendSupportEmail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created in BIND mode from the content view, so this call must come before
        // setupClickListeners touches binding.
        setContentView(R.layout.activity_crash)
        setupClickListeners()
    }

}
