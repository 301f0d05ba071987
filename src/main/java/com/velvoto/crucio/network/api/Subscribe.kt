/*
 * Maps each HTTP Response to the StoryCollection in "collections" whose uuid equals
 * "target_collection_uuid".
 */
package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSON
import unnamed.StoryCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lc.ResponseParser
import okhttp3.Response

fun Flow<Response>.subscribe(): Flow<StoryCollection> {
    return map {
        val responseContent = ResponseParser.parse(it, String::class.java)
        val jsonObject = JSON.parseObject(responseContent)
        val targetCollectionUUID = jsonObject.getString("target_collection_uuid")
        // A missing "collections" array becomes an empty list.
        val collections = JSON.parseArray(jsonObject.getString("collections"), StoryCollection::class.java).orEmpty()
        // For a duplicated uuid, associateBy keeps the last collection.
        val collectionMap = collections.associateBy { it.uuid }
        // No match throws IllegalArgumentException, e.g. target "b" among uuids "a" and "c".
        return@map requireNotNull(collectionMap[targetCollectionUUID])
    }
}
