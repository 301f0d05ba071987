/*
 * Groups a list of LuckyBoardBean slots with optional shared rules; missing keys decode as empty
 * list or null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ad.MultipleLuckyBoardBean")
data class MultipleLuckyBoardBean(
    val slots: List<LuckyBoardBean> = emptyList(),
    val rules: LuckyBoardRules? = null
)
