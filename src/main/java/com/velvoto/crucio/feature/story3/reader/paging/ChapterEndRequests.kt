package com.velvoto.crucio.feature.story3.reader.paging

import unnamed.CommentBean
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
