/*
 * Fetches one page of story collections from one of three profile endpoints, chosen once from the
 * bundle's "bundle_type", and wraps the response flow so each page goes through the shared
 * pageStore before it reaches the caller. Callers collect the returned flow once per cursor, and
 * every call routes its pages into the same pageStore.
 */
package com.velvoto.crucio.feature.moment.publish.story.page

import android.os.Bundle
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.EntityIndex
import unnamed.StoryComposite
import unnamed.StoryCompositeList
import unnamed.StoryPageResponse

class MomentEditorStoryPageRepository(bundle: Bundle) {
    val bundleType = bundle.getInt("bundle_type")
    private val uuid = AuthStore.getInstance().userId

    val pageStore = EntityIndex()

    suspend fun getPageData(cursor: String): Flow<StoryCompositeList?> {
        // A missing "bundle_type" key reads as 0 and so selects the personal path; any value other
        // than 0 or 1 falls through to the read log.
        val flow = when (bundleType) {
            TYPE_PERSONAL -> {
                ProfileApi.storiesPage(null, "/v6/profile/${uuid.orEmpty()}/stories", cursor)
            }

            TYPE_SUBSCRIBED -> {
                ProfileApi.storiesPage(null, "/v6/profile/subscribed_stories", cursor)
            }

            else -> {
                ProfileApi.storiesPage(null, "/v6/profile/read_log", cursor)
            }
        }
        // The api hands back the raw response; its data is the story page.
        return PageDataFlow(flow.map { it.toApiResponse<StoryPageResponse>().checkDataNotNull() }, this)
    }

    companion object {
        // Values of the "bundle_type" argument
        const val TYPE_PERSONAL = 0
        const val TYPE_SUBSCRIBED = 1
    }
}
