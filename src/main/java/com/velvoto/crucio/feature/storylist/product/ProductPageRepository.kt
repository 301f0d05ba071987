/*
 * Serves a profile's paged story list for the uuid stored in the screen arguments and maps each
 * response through ProductPageProcessor. It also toggles a collection's sticky state.
 * createArguments writes the same bundle key that the constructor reads.
 */
package com.velvoto.crucio.feature.storylist.product

import android.os.Bundle
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.LeaderBoardRecordItem
import unnamed.ProductPageProcessor

class ProductPageRepository(bundle: Bundle?) {
    /**
     * A missing bundle or key leaves uuid empty, which makes isSelf false.
     */
    var uuid: String = bundle?.getString(ARGUMENT_UUID) ?: ""
        private set
    private val dataSource = ProductPageProcessor()

    /**
     * The same key goes to the API call and to the processor for each mapped response.
     */
    suspend fun getPageData(key: String): Flow<LeaderBoardRecordItem> = ProfileApi.profileStories(uuid, key).map { response -> dataSource.process(response, key) }

    /**
     * Sticks the collection on top of the product page, or unsticks it (SelfProductPageFragment).
     */
    suspend fun loadCollections(key: String, padLoad: Boolean) = CollectionApi.toggleSticky(key, padLoad)

    fun isSelf() = uuid.isNotEmpty() && AuthStore.getInstance().isLoggedIn && AuthStore.getInstance().userId == uuid

    companion object {
        private const val ARGUMENT_UUID = "bundle_uuid"

        fun createArguments(uuid: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_UUID, uuid)
            return bundle
        }
    }
}
