/*
 * Reads a user id and toolbar options from an optional bundle, then fetches that user's liked
 * stories page by page. Each raw response is turned into a list of StoryItem. createBundle builds
 * the bundle that the constructor expects, using the same keys.
 */
package com.velvoto.crucio.ui.storylist.like

import android.os.Bundle
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.ui.story.story.data.StoryStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PageComposite
import app.discuss.StoryItem

class StoryLikePageRepository(bundle: Bundle?) {
    /**
     * A null bundle or a missing key leaves the id empty, and that empty id is still passed to the
     * API.
     */
    var userUuid: String = bundle?.getString("bundle_uuid") ?: ""
    var showToolbar: Boolean = bundle?.getBoolean("bundle_toolbar") ?: false
    var toolbarTitle: String? = bundle?.getString("bundle_title")

    private val dataSource = StoryStore()

    /**
     * The cursor is passed through unchanged, and every emitted response is parsed by the one
     * StoryStore this repository owns.
     */
    suspend fun getPageData(cursor: String?): Flow<PageComposite<List<StoryItem>>> {
        return ProfileApi.getStoryLikes(userUuid, cursor)
            .map { dataSource.parseStories(it) }
    }

    companion object {
        fun createBundle(userUuid: String, showToolbar: Boolean, toolbarTitle: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_uuid", userUuid)
            bundle.putBoolean("bundle_toolbar", showToolbar)
            // A null or empty title is left out, so the constructor reads back null for it.
            if (!toolbarTitle.isNullOrEmpty()) {
                bundle.putString("bundle_title", toolbarTitle)
            }
            return bundle
        }
    }
}
