/*
 * Builds requests for a collection's monthly tickets and donation gifts, executes them with
 * SkyHttpClient and wraps each raw response in an endpoint-specific flow type. Lookups use
 * createRequestB with the path split around the collection UUID; sends use createApiCall and POST
 * a JSON body built with JsonObjectBuilder2.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2 as JsonBody
import unnamed.createApiCall
import unnamed.createRequestB

object PayCollectionApi {
    suspend fun collectionMonthTicket(collectionUuid: String): MonthTicketFlow {
        return MonthTicketFlow(SkyHttpClient.execute(createRequestB("/v10/collections/", collectionUuid, "/monthly_tickets", ApiUrl.INSTANCE)))
    }

    suspend fun sendCollectionMonthTicket(collectionUuid: String, count: Int): PayCollectionMonthTicketFlow {
        val apiCall = createApiCall("/v10/collections/", collectionUuid, "/monthly_tickets", ApiUrl.INSTANCE)
        val jsonBody = JsonBody()
        // putNumber takes the value before the key, the reverse of putString's order.
        jsonBody.putNumber(count, "count")

        return PayCollectionMonthTicketFlow(SkyHttpClient.execute(apiCall.request(jsonBody.toString(), "POST")))
    }

    suspend fun donationGifts(collectionUuid: String): DonationGiftsMapFlow2 {
        // The gift list is requested under /v11 while the other three calls use /v10.
        return DonationGiftsMapFlow2(SkyHttpClient.execute(createRequestB("/v11/collections/", collectionUuid, "/donation-gifts", ApiUrl.INSTANCE)))
    }

    suspend fun sendCollectionGift(collectionUuid: String, giftUuid: String, giftCount: Int): CollectionGiftMapFlow {
        val apiCall = createApiCall("/v10/collections/", collectionUuid, "/donations", ApiUrl.INSTANCE)
        val jsonBody = JsonBody()
        jsonBody.putString("gift_uuid", giftUuid)
        jsonBody.putNumber(giftCount, "count")

        return CollectionGiftMapFlow(SkyHttpClient.execute(apiCall.request(jsonBody.toString(), "POST")))
    }
}
