/*
 * Event data carrying one tag uuid and one role uuid.
 */
package unnamed

data class ShowRemoveRoleTagEvent(
    val tagUuid: String,
    val roleUuid: String,
)
