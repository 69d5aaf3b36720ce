/*
 * Network and system helpers: extra certificate trust for old Android versions, per-host request
 * rewriting in OkHttp interceptors, dialog dismissal and intent flags. runOnVersions gates code on
 * the exact SDK level, and addTrustedCertificate uses it so that the builder is changed only on
 * API 21 and 22.
 */
package app.ui

import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

fun OkHttpClient.Builder.addTrustedCertificate(assets: AssetManager, certFile: String): OkHttpClient.Builder {
    // Only on API 21 and 22: use a TLSv1.2 context that trusts the certificate from assets.
    runOnVersions(21, 22) {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val inputStream = assets.open(certFile)
        val certificate = certificateFactory.generateCertificate(inputStream)
        inputStream.close()
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with null creates an empty keystore; KeyStore rejects setCertificateEntry until
        // it has been loaded.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", certificate)
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(keyStore)
        // The keystore holds only the asset certificate, so this trust manager accepts only chains
        // ending at that certificate.
        val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        val secureFactory = sslContext.socketFactory
        sslSocketFactory(secureFactory, trustManager)
    }

    // Returns the builder on every version so the call can sit in a builder chain.
    return this
}

fun AppCompatActivity.dismissFragmentDialog(tag: String) {
    // Does nothing when no fragment has the tag or it isn't a DialogFragment.
    // dismissAllowingStateLoss still works after the activity state has been saved.
    val dialog = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
    dialog?.dismissAllowingStateLoss()
}

fun runOnVersions(vararg versionCodes: Int, block: () -> Unit) {
    // Tests membership in the list, not a range. runOnVersions(21, 22) skips the block on SDK 23.
    if (Build.VERSION.SDK_INT in versionCodes) {
        block()
    }
}

fun Interceptor.Chain.proceedIfHost(host: String, transform: () -> Request): Response {
    // transform is called only when the host matches. For example, with host "api.example.com", a
    // request to "cdn.example.com" goes on unchanged.
    return if (request().url.host == host) {
        proceed(transform())
    } else {
        proceed(request())
    }
}

fun Intent.addNewTaskFlag(): Intent {
    // The activity starts as a new task and clears the existing one. The same intent is returned
    // for chaining.
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    return this
}
