package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * AIIF规则配置
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFRuleConfigBean")
data class AIIFRuleConfigBean(
    /**
     * 从第几个对话开始（可选，默认：5）
     */
    @SerialName("dialog_begin_at_index")
    val dialogBeginAtIndex: Int = 5,
    /**
     * 纯文本对话的最少数量（可选，默认：5）
     */
    @SerialName("dialog_text_minimum_count")
    val dialogTextMinimumCount: Int = 5,
    /**
     * 选项对话的最大索引（可选，默认：5）
     */
    @SerialName("option_dialog_max_index")
    val optionDialogMaxIndex: Int = 5
)
