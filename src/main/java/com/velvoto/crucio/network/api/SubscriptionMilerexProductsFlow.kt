package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import unnamed.MilerexProductBean as CardProduct
import okhttp3.Response

/**
 * Missing "products" throws, failing the flow; only the two milerex subscription types survive
 * the filter.
 */
fun Flow<Response>.subscriptionMilerexProducts(): Flow<List<CardProduct>> {
    return map {
        val data = ResponseParser.parse(it, String::class.java)
        val obj = JSON.parseObject(data)
        val product = requireNotNull(obj.getString("products"))

        // Only the milerex subscription products are kept
        requireNotNull(JSON.parseArray(product, CardProduct::class.java)).filter { product ->
            product.type == "milerex_auto_renewable_subscription" || product.type == "milerex_subscription"
        }
    }
}
