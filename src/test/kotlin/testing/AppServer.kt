package testing

import app.di3.NetworkDependencies
import app.environment.EnvironmentConfig
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import org.koin.core.context.stopKoin
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/** The server replacement for tests that start the whole app, which reaches it through `talvovan.server`. */
object AppServer {
    lateinit var server: StubServer

    fun start() {
        server = StubServer.start(0, Paths.get("stubs/server/data.json"))
        System.setProperty(EnvironmentConfig.SERVER, "http://127.0.0.1:${server.port()}")
        // AppMetrica takes only a key of its own shape; a made-up one of that shape, for this machine.
        System.setProperty("talvovan.private.key", "00000000-0000-0000-0000-000000000000")
    }

    fun stop() {
        server.stop()
        System.clearProperty(EnvironmentConfig.SERVER)
    }

    /** The requests the server answered that contain [part] ("POST /v1.6/orders/rating", a body's value). */
    fun received(part: String): List<String> = synchronized(server.received) { server.received.filter { part in it } }

    /** A card saved as the user saves one, with the app started: the server's card page, filled and sent. */
    fun saveCard(pan: String) {
        val page = NetworkDependencies.TALVOVAN_API.get().getCardAdditionUrl().blockingGet().addCardUrl.formUrl
        (URL(page).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            instanceFollowRedirects = false
            outputStream.use { it.write("pan=$pan&exp=12/30&action=pay".toByteArray()) }
            check(responseCode == 302) { "card page answered $responseCode" }
        }
    }

    /** After each test: Koin stops, and RxJava's plugins, which TalvovanApp locks, are unlocked for the next app. */
    fun stopApp() {
        stopKoin()
        ReflectionHelpers.callStaticMethod<Any>(io.reactivex.plugins.RxJavaPlugins::class.java, "unlock")
    }
}
