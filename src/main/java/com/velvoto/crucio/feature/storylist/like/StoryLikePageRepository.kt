/*
 * Holds a story likes page's arguments, read from a Bundle that createBundle builds, and fetches
 * its records. getPageData requests the page at a cursor from ProfileApi and runs each response
 * through one StoryLikePageStore.
 */
package com.velvoto.crucio.feature.storylist.like

import android.os.Bundle

import com.velvoto.crucio.api.ProfileApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import unnamed.LeaderBoardRecordItem
import unnamed.StoryLikePageStore

class StoryLikePageRepository(bundle: Bundle?) {
    /**
     * Missing arguments default to an empty uuid, a hidden toolbar and a null title.
     */
    var uuid: String = bundle?.getString(BUNDLE_UUID) ?: ""
    var showToolbar: Boolean = bundle?.getBoolean(BUNDLE_TOOLBAR) ?: false
    var title: String? = bundle?.getString(BUNDLE_TITLE)
    private val pageStore = StoryLikePageStore()

    suspend fun getPageData(cursor: String?): Flow<LeaderBoardRecordItem?> {
        return ProfileApi.storyLikePage(uuid, cursor).map { pageStore.handlePageResponse(it) }
    }

    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"
        private const val BUNDLE_TOOLBAR = "bundle_toolbar"
        private const val BUNDLE_TITLE = "bundle_title"

        fun createBundle(uuid: String, showToolbar: Boolean, title: String?): Bundle {
            return Bundle().apply {
                putString(BUNDLE_UUID, uuid)
                putBoolean(BUNDLE_TOOLBAR, showToolbar)
                // A null or empty title is left out of the Bundle, so the repository reads it back
                // as null.
                if (!title.isNullOrEmpty()) {
                    putString(BUNDLE_TITLE, title)
                }
            }
        }
    }
}
