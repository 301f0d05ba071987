/*
 * Maps each HTTP Response to the CollectionRole nested under the body's "current_role" field,
 * reading the body as text before any typed parsing.
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response
import unnamed.CollectionRole

fun Flow<Response>.roleUpdateProfile(): Flow<CollectionRole> {
    return map {
        val responseContent = ResponseParser.parse(it, String::class.java)
        val responseJsonObject = JSON.parseObject(responseContent)
        // The field is read back as JSON text, so it is parsed a second time into the typed role.
        val currentRole = responseJsonObject.getString("current_role")
        return@map JSON.parseObject(currentRole, CollectionRole::class.java)
    }
}
