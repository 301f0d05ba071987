/*
 * Picks a story page endpoint from an integer type stored in a Bundle and maps each page the
 * endpoint emits through StoryPageProcessor into lists of StoryComposite. createBundle writes the
 * same key the constructor reads, so the bundle should come from it, and getTitle picks a title
 * string from the same type.
 */
package com.velvoto.crucio.ui.moment.publish.more

import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.AppInstances
import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paging.PageData
import processor.StoryPageProcessor
import unnamed.StoryComposite

class MomentEditorMorePageRepository(bundle: Bundle) {
    /**
     * Read once when the repository is built; if the key is missing, Bundle.getInt gives 0, which
     * selects the user's own stories.
     */
    private var pageType = bundle.getInt("bundle_type")
    private var userUuid = AppInstances.accountInstance.getInstance().getCurrentUserUuid()
    private val converter = StoryPageProcessor()

    suspend fun getPageData(cursor: String?): Flow<PageData<List<StoryComposite>>> {
        // Any type other than 0 or 1, including 2, loads the recommended page.
        val flow = when (pageType) {
            0 -> ProfileApi.getUserStoryPage(userUuid.orEmpty(), cursor)
            1 -> ProfileApi.getSubscribedStoryPage(cursor)
            2 -> ProfileApi.getRecommendStoryPage(cursor)
            else -> ProfileApi.getRecommendStoryPage(cursor)
        }
        // Each page is converted only as the returned flow is collected.
        return flow.map(converter::process)
    }

    fun getTitle(): String {
        return when (pageType) {
            0 -> App.get().getString(R.string.moment_editor_more_page_title_of_mine)
            1 -> App.get().getString(R.string.moment_editor_more_page_title_of_subscribe)
            else -> App.get().getString(R.string.moment_editor_more_page_title_of_recommend)
        }
    }

    companion object {
        fun createBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("bundle_type", type)
            return bundle
        }
    }
}
