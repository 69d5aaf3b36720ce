package app.network

import app.analytics5.SessionHolder
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the pay session's id to every pay SDK request. */
class SessionInterceptor(private val sessionHolder: SessionHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Session-Id", sessionHolder.sessionId).build())
}
