package event

/** Posted on the event bus when a staff member (author, writer) is tapped; their profile opens. */
class StaffClickEvent(@JvmField val userUuid: String?)
