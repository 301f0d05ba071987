/*
 * Turns each HTTP response into a list of card products. The response data is read as a string and
 * parsed as a JSON object. Its "products" field is then parsed as an array of MilerexProductBean
 * and emitted.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

class CardProductsCollector(private val collector: FlowCollector<List<CardProduct>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val responseString = ResponseParser.parseData(value, String::class.java)
        val jsonObject = JSON.parseObject(responseString)
        // If the "products" field is absent, requireNotNull throws IllegalArgumentException and
        // nothing is emitted for this response.
        val productsString = requireNotNull(jsonObject.getString("products"))
        val productsList = requireNotNull(JSON.parseArray(productsString, CardProduct::class.java))
        collector.emit(productsList)
    }
}
