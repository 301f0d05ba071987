package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the app's User-Agent (UserAgentProvider: app version, Android version, device, ROM, screen
 * and the encoded device ids) on every API request, in place of OkHttp's own.
 */
class CommonHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val ua = UserAgentProvider.getInstance().getUserAgent()
        val newBuilder = chain.request().newBuilder()
        // An empty agent leaves the existing header untouched; removing first ensures only one
        // User-Agent is sent.
        if (ua.isNotEmpty()) {
            newBuilder.removeHeader("User-Agent").addHeader("User-Agent", ua)
        }
        return chain.proceed(newBuilder.build())
    }
}
