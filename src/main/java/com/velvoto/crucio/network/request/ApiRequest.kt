package com.velvoto.crucio.network.request

import com.velvoto.crucio.api.base.ApiUrl
import unnamed.RequestFactory

/**
 * Where the older api objects start their requests: a request builder for a path on the API host,
 * the same as ApiUrl.buildUri.
 */
object ApiRequest {
    @JvmStatic
    fun create(path: String): RequestFactory = ApiUrl.buildUri(path)

    @JvmStatic
    fun url(path: String): RequestFactory = ApiUrl.buildUri(path)
}
