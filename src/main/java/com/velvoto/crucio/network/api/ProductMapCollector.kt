/*
 * Reads the products JSON array from each response body and emits only its first product.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

internal class ProductMapCollector(private val downstream: FlowCollector<CardProduct>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        // Throws when the body has no products key, because getString returns null then.
        val string = requireNotNull(JSON.parseObject(ResponseParser.parse(value, String::class.java)).getString("products"))
        val parsed = JSON.parseArray(string, CardProduct::class.java)
        // first() throws on an empty array.
        downstream.emit(requireNotNull(parsed.first()))
    }
}
