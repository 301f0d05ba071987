/*
 * Each loader reads identifiers from storyBasis and passes them to a single repository call,
 * returning its result unchanged. Four key on the collection uuid, while loadMilerex first looks
 * up the author's user entry.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.CollectionUserBadgeItemBean
import unnamed.DecorationItemBean
import unnamed.MilerexUserResponse
import unnamed.RoleCardComposite

// loadCollectionExtraInfo 中并行发起的请求，参数取自 storyBasis。

internal suspend fun Story3PagingSource.loadDecorations(): List<DecorationItemBean> {
    // Unlike the other loaders, this one returns a non-null list.
    return repository.fetchDecorations(storyBasis.collection.uuid)
}

internal suspend fun Story3PagingSource.loadMilerex(): MilerexUserResponse? {
    // A null author entry in userMap yields a null uuid, which is still passed to fetchMilerex.
    val milerexUuid = storyBasis.userMap[storyBasis.collection.authorUuid]?.uuid
    return repository.fetchMilerex(milerexUuid)
}

internal suspend fun Story3PagingSource.loadHasNewDiscussion(): Boolean? {
    // The result is a nullable Boolean, so callers must treat null separately from false.
    return repository.fetchHasNewDiscussion(storyBasis.collection.uuid)
}

internal suspend fun Story3PagingSource.loadRoleCards(): List<RoleCardComposite>? {
    return repository.fetchRoleCards(storyBasis.collection.uuid)
}

internal suspend fun Story3PagingSource.loadUserBadges(): List<CollectionUserBadgeItemBean>? {
    return repository.fetchUserBadges(storyBasis.collection.uuid)
}
