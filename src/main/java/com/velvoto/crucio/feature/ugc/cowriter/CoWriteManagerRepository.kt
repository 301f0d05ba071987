/*
 * Turns fragment arguments into co-writer pages, either cursor-paged from the server or as a
 * single page built from a JSON member list passed in. The bundle is read once, at construction.
 * getPageData hands each server response to a PageMappingCollector, while processOnlineWriters
 * makes no network call.
 */
package com.velvoto.crucio.feature.ugc.cowriter

import android.os.Bundle
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import unnamed.CoWriterComposite
import unnamed.JsonHolder
import unnamed.UserBean
import unnamed.ValueHolder

class CoWriteManagerRepository(bundle: Bundle) {
    val collectionUuid = bundle.getString("bundle_collection_uuid").orEmpty()
    val authorUuid = bundle.getString("bundle_author_uuid")
    /**
     * getInt yields 0 when the key is absent.
     */
    val type = bundle.getInt("bundle_type")
    var members: List<UserBean>? = null
    var pageIndex = 0

    init {
        val list = bundle.getString("bundle_list")
        if (!list.isNullOrEmpty()) {
            // Malformed JSON throws here and fails construction.
            members = JsonHolder.json.decodeFromString<ArrayList<UserBean>>(list)
        }
    }

    suspend fun getPageData(cursor: String?): Flow<ValueHolder<List<CoWriterComposite>>> {
        // The request flow is obtained when getPageData runs, but it is collected only when the
        // returned flow is collected.
        val response = UgcApi.getCoWriters(collectionUuid, cursor)
        return flow {
            response.collect(PageMappingCollector(this, this@CoWriteManagerRepository))
        }
    }

    /**
     * The online writers passed in the arguments (type 1), as one page without a cursor;
     * pageIndex holds their count (the dialog's title shows it and lowers it on each removal).
     */
    fun processOnlineWriters(): Flow<ValueHolder<List<CoWriterComposite>>> = flow {
        val list = members.orEmpty().map { CoWriterComposite(user = it, authorUuid = authorUuid.orEmpty()) }
        pageIndex = list.size
        emit(ValueHolder(list, null, false))
    }

    companion object
}
