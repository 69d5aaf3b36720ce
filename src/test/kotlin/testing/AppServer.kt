package testing

import app.environment.EnvironmentConfig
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

    /** After each test: Koin stops, and RxJava's plugins, which TalvovanApp locks, are unlocked for the next app. */
    fun stopApp() {
        stopKoin()
        ReflectionHelpers.callStaticMethod<Any>(io.reactivex.plugins.RxJavaPlugins::class.java, "unlock")
    }
}
