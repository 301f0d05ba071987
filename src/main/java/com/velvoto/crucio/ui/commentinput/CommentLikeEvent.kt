package com.velvoto.crucio.ui.commentinput

import unnamed.LikeBean

/**
 * 评论点赞、取消点赞事件
 */
data class CommentLikeEvent(val commentUuid: String, val likeState: LikeBean) {}
