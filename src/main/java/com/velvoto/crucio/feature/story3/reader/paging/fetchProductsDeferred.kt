/*
 * Fetches the purchasable items for the current story through the repository.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.PurchaseItem
import unnamed.Story3CollectionModel as StoryCollectionModel

internal suspend fun Story3PagingSource.fetchProductsDeferred(collectionModel: StoryCollectionModel): List<PurchaseItem> {
    // Needs the collection's story count, so a collection model must be fetched before this call.
    return repository.fetchPaymentProducts(
        storyId,
        storyBasis.blockModel,
        storyBasis.story.index,
        collectionModel.collection.storyCount
    )
}
