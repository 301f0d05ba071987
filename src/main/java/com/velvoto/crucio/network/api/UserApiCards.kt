package com.velvoto.crucio.network.api

import card.CardList
import app.network2.ResponseParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Response

/**
 * Parses each upstream response's data into one CardList when collected.
 */
internal fun Flow<Response>.parseCards(): Flow<CardList> = map {
    ResponseParser.parseData(it, CardList::class.java)
}
