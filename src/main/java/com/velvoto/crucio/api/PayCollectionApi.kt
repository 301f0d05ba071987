package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.JsonObjectBuilder2 as JsonBody
import unnamed.createApiCall
import unnamed.createRequest

/**
 * Each call returns a flow wrapper around the executed request.
 */
object PayCollectionApi {
    suspend fun collectionMonthTicket(collectionUuid: String): MonthTicketFlow {
        return MonthTicketFlow(SkyHttpClient.execute(createRequest("/v10/collections/", collectionUuid, "/monthly_tickets", ApiUrl.BASE)))
    }

    suspend fun sendCollectionMonthTicket(collectionUuid: String, count: Int): PayCollectionMonthTicketFlow {
        // Sending tickets posts to the same path that collectionMonthTicket reads.
        val apiCall = createApiCall("/v10/collections/", collectionUuid, "/monthly_tickets", ApiUrl.BASE)
        val jsonBody = JsonBody()
        // The number comes first here, the key second, unlike putString.
        jsonBody.putNumber(count, "count")

        return PayCollectionMonthTicketFlow(SkyHttpClient.execute(apiCall.request(jsonBody.toString(), "POST")))
    }

    suspend fun donationGifts(collectionUuid: String): DonationGiftsMap2 {
        // This endpoint uses v11 with a hyphenated path, while the others use v10.
        return DonationGiftsMap2(SkyHttpClient.execute(createRequest("/v11/collections/", collectionUuid, "/donation-gifts", ApiUrl.BASE)))
    }

    suspend fun sendCollectionGift(collectionUuid: String, giftUuid: String, giftCount: Int): CollectionGiftMap {
        val apiCall = createApiCall("/v10/collections/", collectionUuid, "/donations", ApiUrl.BASE)
        val jsonBody = JsonBody()
        jsonBody.putString("gift_uuid", giftUuid)
        jsonBody.putNumber(giftCount, "count")

        return CollectionGiftMap(SkyHttpClient.execute(apiCall.request(jsonBody.toString(), "POST")))
    }
}
