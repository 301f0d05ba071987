/*
 * Reads the collection and author uuids from the arguments bundle and builds the co-writers page
 * flow from them.
 */
package com.velvoto.crucio.feature.story.dialog.cooperation

import android.os.Bundle
import com.velvoto.crucio.api.CollectionApi
import kotlinx.coroutines.flow.Flow
import unnamed.CoWriterComposite
import unnamed.ValueHolder

class CollectionCoWritersRepository(bundle: Bundle?) {
    val collectionUuid: String
    var authorUuid: String

    init {
        // A null bundle or a missing key gives an empty string, not null.
        collectionUuid = bundle?.getString("bundle_collection_uuid").orEmpty()
        authorUuid = bundle?.getString("bundle_author_uuid").orEmpty()
    }

    suspend fun getPageData(): Flow<ValueHolder<List<CoWriterComposite>>> = CoWritersFlow(CollectionApi.writers(collectionUuid), this)

    companion object
}
