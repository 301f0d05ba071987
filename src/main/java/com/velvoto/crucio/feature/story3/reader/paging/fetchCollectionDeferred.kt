/*
 * Fetches the collection model for the story's collection, keyed by its uuid, from the repository.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.Story3CollectionModel as StoryCollectionModel

internal suspend fun Story3PagingSource.fetchCollectionDeferred(): StoryCollectionModel {
    val collectionUuid = storyBasis.collection.uuid
    return repository.fetchCollection(collectionUuid)
}
