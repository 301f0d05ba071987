package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import lc.ResponseParser
import okhttp3.Response
import model.CardListResponse

/**
 * Same parse target as RoleCardsCollector; each response yields exactly one emitted result.
 */
class RoleCardsByCharacterCollector(private val collector: FlowCollector<CardListResponse>) : FlowCollector<Response> {
    override suspend fun emit(value: Response) {
        collector.emit(ResponseParser.parse(value, CardListResponse::class.java))
    }
}
