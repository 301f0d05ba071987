/*
 * Wraps four collection endpoints as flows: each call builds a request from a path carrying the
 * collection UUID, runs it through SkyHttp.execute, and maps each emitted response through
 * ResponseParser. The two reads parse into typed result classes, while the two sends post a JSON
 * body and emit Unit. The monthly-ticket path serves both reading and sending, and only the
 * builder call differs.
 */
package com.velvoto.crucio.network.api

import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import li.etc.skyhttpclient.SkyHttp
import pa.CollectionMonthTicketResult
import pa.DonationGiftsResult

object PayCollectionApi {
    suspend fun collectionMonthTicket(collectionUuid: String): Flow<CollectionMonthTicketResult> {
        val request = ApiUrl.path("/v10/collections/$collectionUuid/monthly_tickets").build()
        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, CollectionMonthTicketResult::class.java)
        }
    }

    suspend fun donationGifts(collectionUuid: String): Flow<DonationGiftsResult> {
        val request = ApiUrl.path("/v11/collections/$collectionUuid/donation-gifts").build()
        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, DonationGiftsResult::class.java)
        }
    }

    suspend fun sendCollectionGift(collectionUuid: String, giftUuid: String, giftCount: Int): Flow<Unit> {
        val builder = ApiUrl.path("/v10/collections/$collectionUuid/donations")
        val params = JsonRequestParams()
        // Posts a JSON body holding gift_uuid and count, so a giftCount of 3 sends count 3.
        params.put("gift_uuid", giftUuid)
        params.put("count", giftCount)
        val request = builder.buildPost(params.toJSONString())
        return SkyHttp.execute(request).map {
            // The parser's return value is dropped, and the flow emits Unit for each response once
            // parseVoid returns.
            ResponseParser.parseVoid(it, Unit::class.java)
            Unit
        }
    }

    suspend fun sendCollectionMonthTicket(collectionUuid: String, ticketCount: Int): Flow<Unit> {
        val builder = ApiUrl.path("/v10/collections/$collectionUuid/monthly_tickets")
        val params = JsonRequestParams()
        params.put("count", ticketCount)
        val request = builder.buildPost(params.toJSONString())
        return SkyHttp.execute(request).map {
            ResponseParser.parseVoid(it, Unit::class.java)
            Unit
        }
    }
}
