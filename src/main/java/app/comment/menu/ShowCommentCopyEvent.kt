/*
 * Holds the comment text that handleEvent copies to the clipboard.
 */
package app.comment.menu

@JvmInline
value class ShowCommentCopyEvent(val text: String)
