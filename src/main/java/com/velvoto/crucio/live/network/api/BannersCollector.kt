/*
 * Adapts a flow collector so each HTTP response reaching it is decoded into a banner list and
 * forwarded downstream.
 */
package com.velvoto.crucio.live.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.flow.FlowCollector
import nb.LiveBanner as Banner
import lc.ResponseParser as ApiResponseParser
import okhttp3.Response

class BannersCollector(private val collector: FlowCollector<List<Banner>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val data = ApiResponseParser.parseApiResponse(value, JSONObject::class.java).data
        // A null from any step, such as absent data or no "banners" field, becomes an empty list
        // instead.
        val banners = data?.getString("banners")?.let<String, List<Banner>> { JSON.parseArray(it, Banner::class.java) }.orEmpty()
        collector.emit(banners)
    }
}
