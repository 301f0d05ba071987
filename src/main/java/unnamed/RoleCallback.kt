package unnamed

/** The host of the profile page's role row (ProfileMeRoleBinder): a role tap, and a tap on the row that opens the full list. */
interface RoleCallback {
    fun onRoleClick(role: CollectionRole)

    fun onClickMore()
}

/** The same host under the name ProfileMeFragment implements. */
typealias RoleCallbacks = RoleCallback
