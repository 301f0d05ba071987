package com.velvoto.crucio.bean

/** A top comment's reply page ([unnamed.ReplyCommentInfo]) under the package its pagers import. */
typealias ReplyCommentInfo = unnamed.ReplyCommentInfo
