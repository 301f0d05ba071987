/*
 * Wraps a story with its interactive info and background pages, and derives its label, colour and
 * episode title from them on each access. Only the init and draft statuses get their own colours;
 * every other status, listed or not, resolves to the same gray.
 */
package augc.model

import androidx.annotation.ColorRes
import unnamed.AiifMultipleBackgroundBean as PageItem
import app.model.ugc.UgcStory
import unnamed.AugcStoryInfoBean as AiInteractiveStoryInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R

data class AugcStoryModel(
    /**
     * 故事信息。
     */
    val story: UgcStory,
    /**
     * 互动故事信息。
     */
    val info: AiInteractiveStoryInfo,
    /**
     * 视频背景列表。
     */
    val backgroundInfos: List<PageItem> = emptyList()

) {
    val uuid: String = story.uuid


    /**
     * Maps the status string to a Chinese display label, and any status value not listed shows a
     * dash.
     */
    val statusText: String
        get() = when (info.status) {
            "init" -> "生成中"
            "draft" -> "制作中"
            "pending_release" -> "待上架"
            "released" -> "已上架"
            "offline" -> "已下架"
            else -> "—"
        }

    /**
     * 状态对应的颜色资源 id，使用时需要根据 context 获取颜色。
     */
    @get:ColorRes
    val statusColor: Int
        get() = when (info.status) {
            "init" -> R.color.yellow_FFDBA0
            "draft" -> R.color.gray_FFA9A9A9
            "pending_release" -> R.color.gray_ABABAB
            "released" -> R.color.gray_ABABAB
            else -> R.color.gray_ABABAB
        }

    val episodeTitle: String get() {
        val ONE_INT = 1
        // The index is shifted by one, so index 0 is formatted as episode 1. A non-empty story
        // name is then appended after a space.
        return App.getContext().getString(R.string.ugc_story_episode, story.index + ONE_INT).let {
            val name = story.name
            if (!name.isNullOrEmpty()) "$it $name" else it
        }

    }
}
