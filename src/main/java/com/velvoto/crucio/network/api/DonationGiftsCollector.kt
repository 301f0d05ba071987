/*
 * Emits one DonationGift list per response to the wrapped collector.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import app.donation.DonationGift

class DonationGiftsCollector(private val downstream: FlowCollector<List<DonationGift>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val giftsArray = ResponseParser.parse(value, String::class.java)

        // The gifts sit under the donation_gifts key, so the body is read as an object first and
        // that field's JSON text is then parsed as an array.
        val gifts = JSON.parseObject(giftsArray)
            .getString("donation_gifts")
            .let { JSON.parseArray(it, DonationGift::class.java) }

        downstream.emit(gifts)
    }
}
