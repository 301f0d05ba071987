package unnamed

/**
 * One row of the co-writer invite lists (CoInviteePageViewModel, CoInviteeUserSearchViewModel,
 * CoInvitee2Adapter): a user, and the uuid of the collection's author, whose own row shows the
 * initiator label and no invite button.
 */
data class CoInviteeUserModel(
    val user: UserBean,
    val authorUuid: String,
) {
    companion object {
        /** The same row with its user replaced, as when a synced user update arrives. */
        @JvmStatic
        fun withUser(composite: CoInviteeUserModel, user: UserBean): CoInviteeUserModel = composite.copy(user = user)
    }
}

/** The name the invite view models and adapter use for the same row. */
typealias CoInviteeComposite = CoInviteeUserModel
