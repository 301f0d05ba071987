/*
 * Builds requests for tag endpoints and wraps each SkyHttpClient request flow in a typed flow
 * class matching that endpoint. The GET methods collect query parameters in RequestParams and
 * assign them to the built URI before calling get(), while subscribe sends a POST with a JSON body
 * instead.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonBuilder

object TagApi {

    /**
     * 获取Tag信息
     */
    suspend fun info(tagName: String): TagInfoFlow {
        val url = ApiUrl.buildUri("/v10/tags/$tagName")
        val request = url.get()

        return TagInfoFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * Tag下的动态列表
     */
    suspend fun moment(
        name: String,
        cursor: String?,
    ): MomentFlow {
        val params = RequestParams().apply {
            // An empty cursor is treated like null and left out, so only the name is sent.
            cursor?.let { if (it.isNotEmpty()) addStringParam("cursor", it) }
            addStringParam("name", name)
        }
        val url = ApiUrl.buildUri("/v10/tag/moments")
        // The parameters are assigned before get() so the request is built from the URI that
        // carries them.
        url.params = params
        val request = url.get()

        return MomentFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取 Tag 的操作图标列表
     */
    suspend fun opIcons(): TagOpIconsFlow {
        val request = ApiUrl.buildUri("/v6/tag/op_icons").get()

        return TagOpIconsFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * 获取 Tag 下的故事列表
     */
    suspend fun storyPage(
        name: String,
        type: String?,
        cursor: String?,
    ): TagStoryPageFlow {
        val params = RequestParams().apply {
            cursor?.let { if (it.isNotEmpty()) addStringParam("cursor", it) }
            addStringParam("name", name)
            // Unlike cursor, type is added without any null or empty check here.
            addStringParam("type", type)
        }

        val url = ApiUrl.buildUri("/v10/tag/stories")
        url.params = params
        val request = url.get()

        return TagStoryPageFlow(SkyHttpClient.requestFlow(request))
    }

    /**
     * Tag的关注/取关
     */
    suspend fun subscribe(name: String, isSubscribe: Boolean): SubscribeFlow {
        // The flag only picks the endpoint; both cases send the same body holding tag_name.
        val baseUrl = if (isSubscribe) {
            "/v4/tag/subscribe"
        } else {
            "/v4/tag/unsubscribe"
        }
        val url = ApiUrl.buildUri(baseUrl)
        val json = JsonBuilder().apply { putString("tag_name", name) }.toString()
        // The JSON object text built above is the POST body.
        val request = url.request(json, "POST")

        return SubscribeFlow(SkyHttpClient.requestFlow(request))
    }
}
