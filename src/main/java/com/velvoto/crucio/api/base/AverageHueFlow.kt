package com.velvoto.crucio.api.base

import kotlinx.coroutines.flow.FlowCollector

/**
 * The average hue of an image as an ARGB colour string: the request to the configured
 * average-hue URL runs when the flow is collected.
 */
class AverageHueFlow(private val uuid: String) : kotlinx.coroutines.flow.Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        val pattern = unnamed.ApiConstantsHolder.getConstants().imageAverageHuePattern.first()
        val request = unnamed.RequestFactory(pattern.replace("{uuid}", uuid), null).get()
        li.etc.skyhttpclient.SkyDownloader.fetch(request).collect(RgbExtractingCollector(collector))
    }
}
