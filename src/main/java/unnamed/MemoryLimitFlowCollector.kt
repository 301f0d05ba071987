/*
 * Collects pairs of limit info and a number and fills the AI chat memory-limit section of the
 * fragment's view binding. Each emission sorts chatContextLevels with DataItemComparator and maps
 * the emitted number onto a three-segment progress value over the first three sorted levels. It
 * then fills the name and count views for up to three levels and writes the current-level sentence
 * and a description that lists every level. Missing levels leave empty names, and progress stays 0
 * unless all three levels exist.
 */
package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * 自定义FlowCollector类
 *
 * java.lang.Object implements kotlinx.coroutines.flow.FlowCollector
 */
class MemoryLimitFlowCollector(
    val fragment: AiChatSingleSettingFragment,
) : FlowCollector<Pair<AiChatLimitInfoBean, Number>> {
    override suspend fun emit(value: Pair<AiChatLimitInfoBean, Number>) {
        val (limitInfoBean, limitNumber) = value
        // The Number is truncated to Int before it is compared with the level limits.
        val limit = limitNumber.toInt()
        val levels = limitInfoBean.chatContextLevels
        val sortedLevels = levels.sortedWith(DataItemComparator())
        val companion = AiChatSingleSettingFragment.Companion
        val n0 = sortedLevels.getOrNull(0)?.limit ?: 0
        val n1 = sortedLevels.getOrNull(1)?.limit ?: 0
        val n2 = sortedLevels.getOrNull(2)?.limit ?: 0
        var progress = 0f
        // The segment math uses exactly the first three sorted levels and only lines up when their
        // limits rise in that order.
        if (sortedLevels.getOrNull(0) != null && sortedLevels.getOrNull(1) != null && sortedLevels.getOrNull(2) != null) {
            // Up to n0 maps to 0 to 0.5, n0 to n1 maps to 0.5 to 0.8, and n1 to n2 maps to 0.8 to
            // 1.0. Example: with limits 100, 500 and 1000 and a limit of 300, the result is
            // 200/400*0.3*1000 + 500 = 650.
            progress = if (limit <= n0) {
                limit.toFloat() / n0 * 0.5f * n2
            } else if (limit <= n1) {
                (limit - n0).toFloat() / (n1 - n0) * 0.3f * n2 + 0.5f * n2
            } else {
                (limit - n1).toFloat() / (n2 - n1) * 0.2f * n2 + 0.8f * n2
            }
            // Dividing by n2 cancels the n2 factor of each segment, so 650 becomes 0.65. A limit
            // above n2 yields a value above 1.
            progress = (progress / n2)
        }
        fragment.binding.memoryProgress.progress = progress
        // Clears the info text on every emission.
        fragment.binding.memoryInfoView.text = ""
        val level0 = sortedLevels.getOrNull(0)
        // Passes null to the formatter when the level is missing.
        fragment.binding.normalMemoryCountView.text = CountFormatter.formatWanCount(level0?.limit)
        fragment.binding.normalMemoryNameView.text = level0?.name ?: ""
        val level1 = sortedLevels.getOrNull(1)
        fragment.binding.vipMemoryCountView.text = CountFormatter.formatWanCount(level1?.limit)
        fragment.binding.vipMemoryNameView.text = level1?.name ?: ""
        val level2 = sortedLevels.getOrNull(2)
        fragment.binding.maxMemoryCountView.text = CountFormatter.formatWanCount(level2?.limit)
        fragment.binding.maxMemoryNameView.text = level2?.name ?: ""
        // Uses currentChatContextLimit from the bean, not the emitted number, and takes the first
        // sorted level whose limit is at least that value. With limits 100, 500 and 1000 and a
        // current limit of 300, it picks 500; above every limit, the text is empty.
        val level = sortedLevels.find { it.limit >= limitInfoBean.currentChatContextLimit }
        fragment.binding.currentMemoryValueView.text = if (level != null) {
            "当前记忆力上限处于${level.name} ${CountFormatter.formatWanCount(level.limit)}。"
        } else {
            ""
        }
        // Each level's sentence ends with a full-width comma, except the last, which ends with a
        // full-width full stop. With no levels, only the opening and closing sentences remain.
        val text = StringBuilder("智能体有“记忆力”聊天条数上限（包含你发送的和智能体回复的）。").apply {
            sortedLevels.forEachIndexed { index, data ->
                val comma = if (index < sortedLevels.size - 1) "，" else "。"
                append("${data.name}上限为${CountFormatter.formatWanCount(data.limit)}条$comma")
            }
            append("达到上限后，请重置对话。")
        }
        fragment.binding.memoryDescView.text = text.toString()
    }
}
