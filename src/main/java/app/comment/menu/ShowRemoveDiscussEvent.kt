/*
 * Names the discussion to remove and whether to show the SVIP alert.
 */
package app.comment.menu

data class ShowRemoveDiscussEvent(
    val discussUuid: String,
    val showSvipAlert: Boolean,
)
