/*
 * Immutable reading-control state whose defaults are click mode, the normal scene and auto-reading
 * switched off at speed 1; changes go through copy.
 */
package unnamed

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.domain.Story3ReadingScene

data class Story3ReadControl(
    val readMode: Story3ReadMode = Story3ReadMode.CLICK,
    val scene: Story3ReadingScene = Story3ReadingScene.NORMAL,
    val tapReadCursor: Int = -1,
    val autoReading: Boolean = false,
    val autoReadPlaying: Boolean = false,
    val autoReadSpeed: Float = 1f
)
