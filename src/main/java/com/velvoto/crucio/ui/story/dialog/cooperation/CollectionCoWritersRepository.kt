/*
 * Turns one collection's writers response into a single page of co-writer rows, each user joined
 * with its relation data and tagged with the collection author's uuid.
 */
package com.velvoto.crucio.ui.story.dialog.cooperation

import android.os.Bundle
import app.paging.common.PageResult
import com.velvoto.crucio.network.api.CollectionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.CoWriterComposite

class CollectionCoWritersRepository(arguments: Bundle?) {
    private val collectionUuid = arguments?.getString("bundle_collection_uuid").orEmpty()
    private var authorUuid = arguments?.getString("bundle_author_uuid").orEmpty()

    suspend fun getPageData(): Flow<PageResult<List<CoWriterComposite>>> {
        return CollectionApi.writers(collectionUuid)
            .map {
                // Relation records keyed by uuid; a user without one is passed null.
                val xUsers = it.xusers.associateBy { xuser -> xuser.uuid }
                // Attach each user's relation data while indexing users by uuid
                val users = it.users.map { user -> user.withStats(xUsers[user.uuid]) }
                    .associateBy { user -> user.uuid }
                // Overrides the argument-supplied author uuid.
                authorUuid = it.collectionAuthorUuid

                // Keeps writerUuids order and drops uuids with no user: writers [a, b, c] with
                // users {a, c} give rows a, c.
                val coWriters = it.writerUuids.mapNotNull(users::get)
                    .map { user -> CoWriterComposite(user, authorUuid) }

                // Returned as the only page; nothing further loads.
                PageResult(coWriters, "", false)
            }
    }

    companion object {
        fun createArguments(collectionUuid: String, authorUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                putString("bundle_author_uuid", authorUuid)
            }
        }
    }
}
