/*
 * Builds requests for three discovery endpoints under ApiUrl, sends each through SkyHttp.fetch,
 * and maps every emitted response through ResponseParser into that endpoint's model type. Only
 * discoveryGreen takes input, an optional cursor sent as a query parameter.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import unnamed.Discovery2Response as GalleryModel
import unnamed.DiscoveryPublisherTipsResponse as PublisherTipsModel
import unnamed.StoryGreenModeResponse as DiscoveryGreenModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.QueryParams

object DiscoveryApi {

    suspend fun discoveryGreen(cursor: String?): Flow<DiscoveryGreenModel> {
        val params = QueryParams().apply {
            // A null or empty cursor leaves the parameter out entirely rather than sending an
            // empty value.
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
        val request = ApiUrl.path("/v6/discovery/green")
            .params(params)
            .build()

        // Flow.map is lazy, so parsing runs for each emitted response only while the returned Flow
        // is collected.
        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, DiscoveryGreenModel::class.java)
        }
    }

    suspend fun gallery(): Flow<GalleryModel> {
        val request = ApiUrl.path("/v10/discovery/gallery").build()
        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, GalleryModel::class.java)
        }
    }

    suspend fun publisherTips(): Flow<PublisherTipsModel> {
        val request = ApiUrl.path("/v6/discovery/publisher_tips").build()
        return SkyHttp.fetch(request).map {
            ResponseParser.parse(it, PublisherTipsModel::class.java)
        }
    }
}
