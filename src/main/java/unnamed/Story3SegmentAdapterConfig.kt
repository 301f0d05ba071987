/*
 * Holds adapter options: dialog comments on by default, audio tap playback off.
 */
package unnamed

internal data class Story3SegmentAdapterConfig(
    val allowDialogComment: Boolean = true,
    val audioTapPlay: Boolean = false,
)
