/*
 * Loads one tab of a collection's fan leaderboard. The collection uuid and period type come from a
 * bundle built by getBundle. loadPageData fetches a cursor page from PickApi and wraps the result
 * in PageDataFlow together with this loader, which gives that flow access to the position, current
 * user, collection and total count fields.
 */
package com.velvoto.crucio.feature.pick.collection

import android.os.Bundle
import com.velvoto.crucio.api.PickApi
import kotlinx.coroutines.flow.Flow
import unnamed.CollectionBean
import unnamed.PickCollectionCurrentUserModel

class PickCollectionPageLoader(bundle: Bundle?) {
    /**
     * A missing bundle or key yields an empty uuid, and the request is still sent.
     */
    private val uuid = bundle?.getString(BUNDLE_UUID).orEmpty()
    /**
     * Defaults to the total leaderboard when no type was supplied.
     */
    val type = bundle?.getString(BUNDLE_TYPE) ?: TOTAL

    var position = 0
    /** The signed-in user's rank in this leaderboard, null for a guest; set by each loaded page. */
    var currentUser: PickCollectionCurrentUserModel? = null
    var collection: CollectionBean? = null
    var totalUserCount = 0

    /**
     * The cursor is passed to the API unchanged.
     */
    suspend fun loadPageData(cursor: String?): Flow<Any?> {
        val result = PickApi.collectionUserFansValueLeaderboard(type, uuid, cursor)
        return PageDataFlow(result, this)
    }

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_TYPE = "bundle_type"
        private const val WEEKLY = "weekly"
        private const val MONTHLY = "monthly"
        private const val TOTAL = "total"

        /**
         * This order sets the tab order the detail fragment's pager indexes into.
         */
        val types = arrayListOf(WEEKLY, MONTHLY, TOTAL)

        fun getBundle(collectionUuid: String, type: String): Bundle {
            return Bundle().apply {
                putString(BUNDLE_UUID, collectionUuid)
                putString(BUNDLE_TYPE, type)
            }
        }
    }
}
