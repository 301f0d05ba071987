/*
 * Carries a discussion uuid and a flag for showing the Svip alert.
 */
package unnamed

data class ShowRemoveDiscussEvent(
    val discussUuid: String,
    val showSvipAlert: Boolean
)
