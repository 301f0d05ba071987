package unnamed

/** The host of the role detail toolbar (RoleDetailToolbarBinder): its back button leaves the page. */
interface RoleDetailToolbarCallback {
    fun finishFragment()
}
