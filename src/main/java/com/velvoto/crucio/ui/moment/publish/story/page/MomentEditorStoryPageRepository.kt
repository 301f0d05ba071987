/*
 * Chooses a page-fetching call from an integer type stored in a Bundle, maps each emitted page
 * through StoryDataCache into StoryComposite lists, and supplies a title that matches the type.
 * createBundle writes the same "bundle_type" key that the constructor reads. Types 0, 1 and 2
 * select their own calls, and any other value falls back to the type 2 call.
 */
package com.velvoto.crucio.ui.moment.publish.story.page

import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.ui.story.story.data.StoryDataCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import unnamed.StoryComposite

class MomentEditorStoryPageRepository(bundle: Bundle) {

    /**
     * getInt returns 0 when the key is absent, so a Bundle without it behaves as type 0.
     */
    private var type: Int = bundle.getInt("bundle_type")
    /**
     * The user id is read once, when the repository is created.
     */
    private var userUuid: String? = AuthStore.instance.userId
    private val dataSource = StoryDataCache()

    /**
     * The when only picks the source flow; map then turns every emitted page into a list through
     * dataSource.buildPage.
     */
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<StoryComposite>>> {
        return when (type) {
            0 -> {
                ProfileApi.userStoriesPage(userUuid ?: "", cursor)
            }

            1 -> {
                ProfileApi.subscribedStories(cursor)
            }

            2 -> {
                ProfileApi.profileReadLog(cursor)
            }

            else -> {
                ProfileApi.profileReadLog(cursor)
            }
        }.map(dataSource::buildPage)
    }

    /**
     * Type 2 and any unknown type share the recommend title.
     */
    fun getTitle(): String {
        return when (type) {
            0 -> App.context.getString(R.string.story_list_my)
            1 -> App.context.getString(R.string.story_list_my_subscription)
            else -> App.context.getString(R.string.story_list_recommend)
        }
    }

    companion object {
        fun createBundle(type: Int): Bundle {
            return Bundle().apply {
                putInt("bundle_type", type)
            }
        }
    }
}
