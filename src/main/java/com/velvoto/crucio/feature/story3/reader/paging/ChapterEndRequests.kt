package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.AdComposite
import unnamed.CommentBean
import unnamed.GmAdComposite
import unnamed.NextStoryContext

// loadChapterEndExtrasIfNeeded 中并行发起的章末请求，参数取自 storyId。

internal suspend fun Story3PagingSource.loadNextStory(): NextStoryContext? {
    return repository.fetchRelativeNextStory(storyId)
}

internal suspend fun Story3PagingSource.loadAuthorSays(): CommentBean? {
    return repository.fetchAuthorSays(storyId)
}

internal suspend fun Story3PagingSource.loadRecommend(): List<NextStoryContext> {
    // Three recommendations, as the v1 reader's chapter-end "猜你喜欢".
    return repository.fetchRecommendStories(storyId, 3)
}

internal suspend fun Story3PagingSource.loadFooterAd(): GmAdComposite.GmComposite? {
    // The chapter-end feed ad of the "story_footer" board (the key the v1 reader's footer ad reads),
    // through the reader's ad loader; no loader or no board gives no ad.
    val adConfig = adConfigProvider() ?: return null
    val board = storyBasis.multipleLuckyBoards["story_footer"] ?: return null
    return adConfig.load(AdComposite.Item(board.slots, "dialog"))
}
