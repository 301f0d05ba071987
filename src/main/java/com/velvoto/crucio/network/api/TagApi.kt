/*
 * Wraps the tag endpoints as suspend functions. Each one builds a request from ApiUrl.instance,
 * passes it to SkyHttp.execute, and maps the emitted response through ResponseParser into a typed
 * result. The paging calls send a cursor only when one is given, so a first page goes out without
 * it. Subscription posts a JSON body to an endpoint chosen by a flag.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.buildGet
import com.velvoto.crucio.api.build
import com.velvoto.crucio.network.request.JsonRequestParams
import http.RequestParams
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import com.velvoto.crucio.api.TagStoryPageResponse as FeedResponse
import unnamed.StoryFeedTagInfoResponse as TagInfo
import unnamed.MomentPageResponse
import app.network2.ResponseParser

object TagApi {
    suspend fun info(tagName: String) = SkyHttp.execute(
        ApiUrl.instance.url("/v10/tags/$tagName").buildGet()
    ).map {
        ResponseParser.parse(it, TagInfo::class.java)
    }

    suspend fun moment(tagName: String?, cursor: String?) = SkyHttp.execute(
        ApiUrl.instance.url("/v10/tag/moments")
            .params(RequestParams().apply {
                // A null or empty cursor adds no parameter, so a call with cursor "" sends only
                // name.
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
                addString("name", tagName)
            }).buildGet()
    ).map {
        ResponseParser.parse(it, MomentPageResponse::class.java)
    }

    suspend fun opIcons() = SkyHttp.execute(
        ApiUrl.instance.url("/v6/tag/op_icons").buildGet()
    ).map {
        // The icon payload stays a plain String, and the caller has to interpret it.
        ResponseParser.parse(it, String::class.java)
    }

    suspend fun storyPage(name: String?, type: String?, cursor: String?) = SkyHttp.execute(
        ApiUrl.instance.url("/v10/tag/stories")
            .params(RequestParams().apply {
                if (!cursor.isNullOrEmpty()) {
                    addString("cursor", cursor)
                }
                addString("name", name)
                addString("type", type)
            }).buildGet()
    ).map {
        ResponseParser.parse(it, FeedResponse::class.java)
    }

    /**
     * When isSubscribed is true the call posts to subscribe, and when it is false it posts to
     * unsubscribe.
     */
    suspend fun subscribe(tagName: String, isSubscribed: Boolean) = SkyHttp.execute(
        ApiUrl.instance.url(if (isSubscribed) {"/v4/tag/subscribe"} else {"/v4/tag/unsubscribe"}).postJson(
            JsonRequestParams().apply {
                put("tag_name", tagName)
            }.toJSONString()
        )
    ).map {
        // Parsing as Void discards any payload, and the next line makes the flow emit Unit
        // instead.
        ResponseParser.parseWrapped(it, Void::class.java)
        Unit
    }
}
