/*
 * Pages a user's stories from the profile API through a parser, keyed by a uuid read from the
 * Bundle that the companion builds, and sets a collection's sticky flag.
 */
package com.velvoto.crucio.ui.storylist.product

import android.os.Bundle
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.api.ProfileApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import unnamed.StoryComposite

class ProductPageRepository(arguments: Bundle?) {
    /**
     * Empty when the arguments or key are missing, which makes isCurrentUser false.
     */
    var bundleUuid: String = arguments?.getString("bundle_uuid") ?: ""
        private set

    private val pageLoader = ProductPageLoader()

    suspend fun getPageData(cursor: String?): Flow<PageResult<List<StoryComposite>>> {
        // Each emitted response is parsed together with the cursor it was requested with.
        return ProfileApi.profileStories(bundleUuid, cursor).map {
            pageLoader.parseResponse(it, cursor)
        }
    }

    // True when the shown profile belongs to the logged-in user
    fun isCurrentUser() = bundleUuid.isNotEmpty() && AuthStore.getOrCreate().isLoggedIn && AuthStore.getOrCreate().getUserId() == bundleUuid

    suspend fun stickCollection(collectionUuid: String, sticky: Boolean): Flow<Unit> {
        return CollectionApi.toggleSticky(collectionUuid, sticky)
    }

    companion object Factory {
        fun buildArguments(userUuid: String): Bundle {
            return Bundle().apply {
                // The same key the constructor reads back into bundleUuid.
                putString("bundle_uuid", userUuid)
            }
        }
    }
}
