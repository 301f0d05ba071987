/*
 * Carries the uuid and object type for a common report dialog.
 */
package app.comment.menu

data class ShowCommonReportDialogEvent(
    val uuid: String,
    val reportObjectType: String,
)
