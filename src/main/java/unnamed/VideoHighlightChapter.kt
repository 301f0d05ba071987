/*
 * Serializable chapter entry with a story uuid, index and title, plus VIP-lock, regular-lock and
 * selection flags that are all false by default.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.video_highlight.ugc.domain.VideoHighlightChapter")
data class VideoHighlightChapter (
        // 章节 uuid
        val storyUuid: String,
        val index: Int,
        val title: String,
        val showVipUnlockIcon: Boolean = false,
        val showRegularLockIcon: Boolean = false,
        val isSelected: Boolean = false
)
