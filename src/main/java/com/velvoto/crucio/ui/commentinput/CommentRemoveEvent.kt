package com.velvoto.crucio.ui.commentinput

/**
 * 删除评论事件
 */
data class CommentRemoveEvent(val commentUuid: String, val topCommentUuid: String? = null) {}
