/*
 * Maps each response from the source flow to a parsed name-edit result through ResponseParser, one
 * result per response.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response
import unnamed.ProfileEditNameTipBean as NameInfoResult

internal fun updateNameInfoFlow(source: Flow<Response>): Flow<NameInfoResult> = source.map {
    ResponseParser.parse(it, NameInfoResult::class.java)
}
