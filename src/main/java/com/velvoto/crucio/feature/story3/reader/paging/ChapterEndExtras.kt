/*
 * Starts the chapter-end requests together inside one coroutineScope and waits for every one
 * before making a single bindDialogAd call with all four results.
 */
package com.velvoto.crucio.feature.story3.reader.paging

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// 并行请求章节末尾的下一部故事、作者的话、推荐与底部广告；purchasedProvider() 为 true 时不请求底部广告。
internal suspend fun Story3PagingSource.loadChapterEndExtrasIfNeeded(): Unit = coroutineScope {
    val nextStoryDeferred = async { loadNextStory() }
    val authorSaysDeferred = async { loadAuthorSays() }
    val recommendDeferred = async { loadRecommend() }
    val footerAdDeferred = if (!purchasedProvider()) async { loadFooterAd() } else null

    // The await order differs from launch order, but the requests still run concurrently; a
    // failure in any one cancels the rest and is rethrown from this function.
    val nextStoryResponse = nextStoryDeferred.await()
    val recommendResponse = recommendDeferred.await()
    val authorSaysResponse = authorSaysDeferred.await()
    val footerAdResponse = footerAdDeferred?.await()
    bindDialogAd(nextStoryResponse, recommendResponse, authorSaysResponse, footerAdResponse)
}
