/*
 * Replaces the User-Agent header with the provider's value on each request, leaving the request
 * unchanged when that value is null or empty.
 */
package app.network

import unnamed.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val ua = UserAgentProvider.getInstance().getUserAgent()
        val newBuilder = chain.request().newBuilder()
        if (!ua.isNullOrEmpty()) {
            newBuilder.removeHeader("User-Agent").addHeader("User-Agent", ua)
        }
        return chain.proceed(newBuilder.build())
    }
}
