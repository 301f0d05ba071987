/*
 * Turns a pair of chat-limit options and a current memory count into the text and progress of a
 * memory-limit panel on the group settings fragment. The levels are sorted with ItemComparator,
 * and the first three entries act as the bounds of a three-segment bar. The same sorted list also
 * fills the three label rows, the current-level line and the full description.
 */
package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import kotlinx.coroutines.flow.FlowCollector

class ChatMemoryLimitCollector(
    @JvmField val fragment: AiChatGroupSettingFragment
) : FlowCollector<Pair<AiChatLimitInfoBean, Int>> {
    /**
     * The bar value comes from one of three segments. Example with limits 100, 500 and 1000 and a
     * count of 300: the count falls in the middle segment, so the value is 500 +
     * (200/400)·0.3·1000 = 650, and 650/1000 gives a progress of 0.65.
     */
    override suspend fun emit(value: Pair<AiChatLimitInfoBean, Int>) {
        val (options, memoryCount) = value

        // Every index read below refers to this sorted order, not to the order the server sent.
        val list = options.chatContextLevels.sortedWith(ItemComparator())

        with(fragment) {
            val childView = list.getOrNull(0)
            val parentView = list.getOrNull(1)
            val currentView = list.getOrNull(2)
            // If the list has fewer than three levels, the bar is set to 0 and no division
            // happens.
            val progress = if (childView == null || parentView == null || currentView == null) {
                0f
            } else {
                val parentViewLimit = childView.limit
                val currentViewLimit = parentView.limit
                val l = currentView.limit
                // The three levels fill 50%, 30% and 20% of the bar
                val scaled = if (memoryCount <= parentViewLimit) {
                    memoryCount.toFloat() / parentViewLimit.toFloat() * 0.5f * l.toFloat()
                } else {
                    if (memoryCount <= currentViewLimit) {
                        val p = l.toFloat() * 0.5f
                        p + (memoryCount - parentViewLimit).toFloat() / (currentViewLimit - parentViewLimit).toFloat() * 0.3f * l.toFloat()
                    } else {
                        val p = l.toFloat() * 0.8f
                        // A count above the third limit gives more than 0.2 here, so the progress
                        // goes past 1.
                        p + (memoryCount - currentViewLimit).toFloat() / (l - currentViewLimit).toFloat() * 0.2f * l.toFloat()
                    }
                }
                scaled / l
            }
            binding.memoryProgressView.progress = progress

            // The hint is always cleared on each emission.
            binding.memoryHintView.text = ""

            // 记忆上线信息
            var levels = list.getOrNull(0)
            binding.firstLimitView.text = NumberFormatter.formatWanCount(levels?.limit)
            binding.firstNameView.text = levels?.name ?: ""

            levels = list.getOrNull(1)
            binding.secondLimitView.text = NumberFormatter.formatWanCount(levels?.limit)
            binding.secondNameView.text = levels?.name ?: ""

            levels = list.getOrNull(2)
            binding.thirdLimitView.text = NumberFormatter.formatWanCount(levels?.limit)
            binding.thirdNameView.text = levels?.name ?: ""

            // 当前记忆力水平
            val currentContextLevel = list.firstOrNull { it.limit >= options.currentChatContextLimit }
            // This picks the first sorted level whose limit is at least currentChatContextLimit.
            // If no level qualifies, the text is empty.
            binding.currentLevelView.text = currentContextLevel?.run { "当前记忆力上限处于${name} ${NumberFormatter.formatWanCount(limit)}。" } ?: ""

            // 完整的文案
            binding.memoryDescriptionView.text = buildString {
                append("智能体有“记忆力”聊天条数上限（包含你发送的和智能体回复的）。")
                list.forEachIndexed { index, levelInfoBean ->
                    append("${levelInfoBean.name}上限为${NumberFormatter.formatWanCount(levelInfoBean.limit)}条")
                    // A comma goes after every level except the last, which ends with a full stop.
                    append(if (index < list.size - 1) "，" else "。")
                }
                append("达到上限后，请重置对话。")
            }
        }
    }
}
