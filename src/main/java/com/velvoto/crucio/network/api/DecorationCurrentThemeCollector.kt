/*
 * Turns each HTTP response into the current theme item: it parses the theme payload and forwards
 * the item whose uuid equals the current theme uuid, or null.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationItemBean as DecorationItem
import unnamed.DecorationCurrentThemeBean
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import lc.ResponseParser

class DecorationCurrentThemeCollector(
    private val collector: FlowCollector<DecorationItem?>
) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val themeResponse = ResponseParser.parseApiResponse(value, DecorationCurrentThemeBean::class.java).data

        var theme: DecorationItem? = null

        if (themeResponse != null) {
            // Look up the item whose uuid matches the current theme's uuid
            val map = themeResponse.items.associateBy { it.uuid }
            // If several items share a uuid, associateBy keeps the last one; a missing uuid yields
            // null.
            theme = map[themeResponse.currentAppThemeUuid]
        }

        collector.emit(theme)
    }
}
