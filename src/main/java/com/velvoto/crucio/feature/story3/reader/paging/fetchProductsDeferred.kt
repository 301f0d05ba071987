package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.Story3CollectionModel as StoryCollectionModel

/**
 * Needs the collection fetched first, because its field b is passed into the payment products
 * request.
 */
private suspend fun Story3PagingSource.fetchProductsDeferred(collectionModel: StoryCollectionModel): List<PaymentProduct> {
    return contentRepository.fetchPaymentProducts(
        storyId,
        storyBasis.blockModel,
        storyBasis.story.d,
        collectionModel.collection.b
    )
}
