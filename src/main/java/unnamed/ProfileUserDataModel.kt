/*
 * Groups a profile user with optional entrance and tab data.
 */
package unnamed

data class ProfileUserDataModel(
    val user: User,
    val userEntrances: UserEntranceResponse? = null,
    val tabData: TabData? = null,
)
