/*
 * Turns each raw response into an ordered list of products. The map class wires the upstream flow
 * to the collector, which parses the body, indexes the products by uuid and emits one list per
 * response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.SvipProductBean as SvipProduct
import unnamed.SvipProductResponse as SvipProductsResponse
import okhttp3.Response
import app.network2.ResponseParser

class SvipProductsMap(private val flow: Flow<Response>) : Flow<List<SvipProduct>> {
    override suspend fun collect(collector: FlowCollector<List<SvipProduct>>) {
        flow.collect(SvipProductsMapCollector(collector))
    }
}

class SvipProductsMapCollector(private val collector: FlowCollector<List<SvipProduct>>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        val response = ResponseParser.parse(value, SvipProductsResponse::class.java)
        // associateBy keeps the last product for a repeated uuid, so duplicates collapse into one
        // entry.
        val products = response.products.associateBy { it.uuid }
        // Keep the listed order, skip unknown ids and link each product to its parent
        val result = response.page.list.mapNotNull {
            val product = products[it] ?: return@mapNotNull null
            // The linked product is the same instance held in the map, so it can also appear in
            // the list itself.
            product.firstDeductProduct = product.firstDeductUuid?.let { p -> products[p] }
            product
        }

        collector.emit(result)
    }
}
