/*
 * Loads one page of a ranking by cursor for the request decoded from the Bundle, pairing each
 * listed uuid with its user record and day count, then wraps the entries with the next cursor and
 * hasMore flag.
 */
package com.velvoto.crucio.feature.milerex.rank

import android.os.Bundle
import com.velvoto.crucio.api.MilerexApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.MilerexBean
import unnamed.MilerexRankPageResponse
import unnamed.MilerexRankUserModel
import unnamed.JsonConfig
import unnamed.ValueHolder

class MilerexRankPageRepository(bundle: Bundle) {
    val request: MilerexBean = JsonConfig.json.decodeFromString<MilerexBean>(bundle.getString("bundle_json") ?: "")

    suspend fun getPageData(cursor: String): Flow<ValueHolder<List<MilerexRankUserModel>>> {
        return MilerexApi.milerexMembers(request.uuid, cursor, -1).map { data ->
            // The api decodes each page as a MilerexRankPageResponse and emits it untyped.
            val value = data as MilerexRankPageResponse
            val userBeans = value.users.associateBy { it.uuid }
            // Uuids with no matching user are dropped and a missing day count becomes 0, so a page
            // may hold fewer entries than its uuid list.
            val milerexRankUserModels = value.page.list.mapNotNull {
                val userBean = userBeans[it] ?: return@mapNotNull null
                val days = value.durationDaysMap[it] ?: 0
                MilerexRankUserModel(userBean, days)
            }
            ValueHolder(milerexRankUserModels, value.page.cursor, value.page.hasMore)
        }
    }

    companion object
}
