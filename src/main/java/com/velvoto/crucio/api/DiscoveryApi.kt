/*
 * Issues discovery requests through ApiUrl and SkyHttpClient and wraps each response in a flow
 * type for that endpoint. The green feed is paged by an optional cursor, and the gallery takes no
 * parameters.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.MultipartRequestBuilder

internal object DiscoveryApi {
    suspend fun getDiscoveryGreen(cursor: String?): DiscoveryGreenFlow {
        val builder = MultipartRequestBuilder().apply {
            // Null and empty cursors are treated alike: either one leaves the multipart builder
            // without a cursor parameter.
            if (!cursor.isNullOrEmpty()) {
                addStringParam("cursor", cursor)
            }
        }
        val requestFactory = ApiUrl.requestFactory("/v6/discovery/green")
        requestFactory.params = builder
        val request = requestFactory.build()
        return DiscoveryGreenFlow(SkyHttpClient.execute(request))
    }

    suspend fun getGallery(): GalleryFlow {
        val request = ApiUrl.requestFactory("/v10/discovery/gallery").build()

        return GalleryFlow(SkyHttpClient.execute(request))
    }
}
