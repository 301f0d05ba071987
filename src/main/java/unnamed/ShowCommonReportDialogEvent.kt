/*
 * Immutable pair of a uuid and a report object type, compared by both fields.
 */
package unnamed

data class ShowCommonReportDialogEvent(
    val uuid: String,
    val reportObjectType: String
)
