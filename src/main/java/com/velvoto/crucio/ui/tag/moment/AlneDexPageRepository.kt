/*
 * Loads paged moments for one tag, whose name comes from a Bundle built by createArguments, and
 * keeps the tag info from the first page. getPageData fetches pages from TagApi and maps each
 * response through handlePageResponse, which then defers to the base class processing. getTagInfo
 * stays null until a first-page response has been handled.
 */
package com.velvoto.crucio.ui.tag.moment

import android.os.Bundle
import androidx.collection.ArraySet
import androidx.collection.arraySetOf
import com.velvoto.crucio.network.api.TagApi
import com.velvoto.crucio.ui.moment.feed.MomentAdLoader
import com.velvoto.crucio.ui.moment.page.BaseMomentPageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import moment.MomentItem
import unnamed.StoryFeedTagInfoResponse as TagInfo
import unnamed.MomentPageResponse

class AlneDexPageRepository(bundle: Bundle, momentAdLoader: MomentAdLoader) : BaseMomentPageRepository<MomentPageResponse>(momentAdLoader) {

    companion object {
        fun createArguments(tagName: String): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_tag", tagName)
            return bundle
        }
    }

    private var tagInfo: TagInfo? = null

    fun getTagName(): String = tagName
    /**
     * A missing key gives an empty tag name, so containsTag then matches only an empty remote tag.
     */
    private val tagName: String = bundle.getString("bundle_tag", "")
    /**
     * These two moment types are what getMomentTypes reports to the base repository.
     */
    private val momentTypes = arraySetOf("new_moment", "multiple_lucky_board")

    override fun getMomentTypes(): ArraySet<String> = momentTypes

    /**
     * Exact, case-sensitive match: for tag "cat", ["dog", "cat"] returns true on the second
     * element.
     */
    fun containsTag(remoteTags: List<String>): Boolean {
        if (remoteTags.isEmpty()) {
            return false
        }
        remoteTags.forEach { tag ->
            if (getTagName() == tag) {
                return true
            }
        }
        return false
    }

    fun getTagInfo() = tagInfo

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<MomentItem>>> {
        return TagApi.getTagMoments(getTagName(), cursor).map {
            handlePageResponse(it, cursor)
        }
    }

    suspend fun handlePageResponse(response: MomentPageResponse, cursor: String?): PageResult<List<MomentItem>> {
        // Tag info is taken from the first page only
        if (cursor == null) {
            tagInfo = response.tagInfo
        }
        return super.processPageResponse(response, cursor)
    }
}
