package com.velvoto.crucio.feature.story3.reader

import unnamed.LikeBean
import unnamed.Story3BasisModel

/**
 * The basis after a like toggle: the chapter's like status and count follow the server's [result];
 * [wasLiked] is the state the toggle started from.
 */
fun Story3BasisModel.updateVoteResult(result: LikeBean, wasLiked: Boolean): Story3BasisModel =
    copy(xstory = xstory.copy(likeStatus = if (result.liked) 1 else 0, likeCount = result.likeCount))
