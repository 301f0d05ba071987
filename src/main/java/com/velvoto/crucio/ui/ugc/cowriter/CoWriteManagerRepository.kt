/*
 * Supplies co-writer pages in one of two modes, chosen by the "bundle_type" Bundle value set
 * through the companion builders. Type 1 carries a JSON list of profiles and an author uuid inside
 * the Bundle, and processOnlineWriters turns them into a single page. Type 2 carries only the
 * collection uuid, and getPageData fetches cursor-based pages from UgcApi. The Bundle keys written
 * by the builders must match the ones read in the constructor.
 */
package com.velvoto.crucio.ui.ugc.cowriter

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.UgcApi
import unnamed.CoWriterComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import app.story2.UserCollectionInfo
import app.user.UserProfile

class CoWriteManagerRepository(bundle: Bundle) {
    companion object {
        fun createListBundle(collectionUuid: String, authorUuid: String, list: List<UserProfile>): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                putString("bundle_author_uuid", authorUuid)
                putString("bundle_list", JSON.toJSONString(list))
                // The value 1 is what isListMode() checks for.
                putInt("bundle_type", 1)
            }
        }

        fun createOnlineBundle(collectionUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                putInt("bundle_type", 2)
            }
        }
    }

    /**
     * A missing uuid becomes an empty string rather than null.
     */
    val collectionUuid = bundle.getString("bundle_collection_uuid") ?: ""
    private val authorUuid = bundle.getString("bundle_author_uuid")
    /**
     * getInt returns 0 when the key is absent, so a Bundle from neither builder is not treated as
     * list mode.
     */
    val type = bundle.getInt("bundle_type")
    private var userComposites: List<UserProfile>? = null

    var writerCount: Int = 0

    init {
        val list = bundle.getString("bundle_list")
        // userComposites stays null unless a non-empty JSON string was stored.
        if (!list.isNullOrEmpty()) {
            userComposites = JSON.parseArray(list, UserProfile::class.java)
        }
    }

    fun isListMode(): Boolean {
        return type == 1
    }

    fun processOnlineWriters(): Flow<PageResult<List<CoWriterComposite>>> = flow {
        // These checks run when the flow is collected, not when the method is called. The
        // exceptions reach the collector.
        val authorUuid = authorUuid ?: throw IllegalArgumentException("缺少 authorUuid")
        val userCompositeList = userComposites

        if (userCompositeList.isNullOrEmpty()) {
            throw NullPointerException("userComposites null!")
        }

        val list = userCompositeList.map { CoWriterComposite(it, authorUuid) }
        // writerCount is set only here. Online pages from getPageData leave it unchanged.
        writerCount = list.size

        // The whole list becomes one page with an empty cursor and hasMore false, so no further
        // page is requested.
        emit(PageResult(list, "", false))
    }

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<CoWriterComposite>>> {
        return UgcApi.coWriters(collectionUuid, cursor).map { parseResponse(it) }
    }

    private fun parseResponse(response: UserCollectionInfo): PageResult<List<CoWriterComposite>> {
        // With duplicate uuids, associateBy keeps the last profile.
        val userProfileMap = response.users.associateBy { it.uuid }
        // requireNotNull throws IllegalArgumentException if the response does not include this
        // collection.
        val ugcCollection = requireNotNull(response.collections.firstOrNull { it.uuid == collectionUuid })
        val authorUuid = ugcCollection.authorUuid

        // Order follows userUuids. Uuids with no matching profile are skipped, so a page can be
        // shorter than its uuid list.
        val list = response.userUuids.list.mapNotNull {
            userProfileMap[it]?.let { author -> CoWriterComposite(author, authorUuid) }
        }

        return PageResult(list, response.userUuids.cursor, response.userUuids.hasMore)
    }
}
