/*
 * Identifies the comment a remove-comment menu row refers to.
 */
package app.comment.menu

@JvmInline
value class ShowRemoveCommentEvent(val commentUuid: String)
