/*
 * A closed set of five overlay events, so a when over them can be exhaustive without an else.
 */
package unnamed

sealed class OverlayEvent {
    data class DismissOverlayEvent(val backStackName: String?) : OverlayEvent()

    data class ShowOverlayEvent(
        val state: EditorAction,
    ) : OverlayEvent()

    data class PublishComplete(val highlightUuid: String) : OverlayEvent()

    data object DeleteAlert : OverlayEvent()

    data object DeleteComplete : OverlayEvent()
}
