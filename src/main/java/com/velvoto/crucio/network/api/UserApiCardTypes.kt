/*
 * Maps each upstream HTTP response to its parsed data as a ProfileCardResponse, one result per
 * response.
 */
package com.velvoto.crucio.network.api

import lc.ResponseParser
import unnamed.ProfileCardResponse as CardTypeList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.Response

internal fun Flow<Response>.parseCardTypes(): Flow<CardTypeList> = map {
    ResponseParser.parseData(it, CardTypeList::class.java)
}
