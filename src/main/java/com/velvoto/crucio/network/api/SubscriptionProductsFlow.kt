/*
 * Maps each response to a product list: the parsed JSON string's "products" field is read as a
 * CardProduct array, kept unfiltered.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

fun Flow<Response>.subscriptionProducts(): Flow<List<CardProduct>> {
    return map {
        val data = ResponseParser.parse(it, String::class.java)
        val obj = JSON.parseObject(data)
        // A missing "products" field makes requireNotNull throw, failing the flow.
        val product = requireNotNull(obj.getString("products"))
        requireNotNull(JSON.parseArray(product, CardProduct::class.java))
    }
}
