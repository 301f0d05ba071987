/*
 * Pairs a story with its info and backgrounds, and turns the info's status code into a display
 * label.
 */
package unnamed

data class AugcStoryModel (val story: UgcStoryBean, val info: AugcStoryInfoBean, val backgroundInfos: List<AiifMultipleBackgroundBean> = emptyList()
) {
    val storyUuid: String = story.uuid

    /**
     * Any status code not listed below shows a dash.
     */
    fun getStatusText(): String {
        return when (info.status) {
            "released" -> "已上架"
            "offline" -> "已下架"
            "pending_release" -> "待上架"
            "draft" -> "制作中"
            "init" -> "生成中"
            else -> "—"
        }
    }
}
