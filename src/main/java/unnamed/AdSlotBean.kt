package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One ad slot of a story (story_footer, story_dialog_inline, ...): the lucky boards to load and,
 * for inline ads, the rule that places them between the dialogs.
 */
@Serializable
data class AdSlotBean(
    val slots: List<LuckyBoardBean> = emptyList(),
    @SerialName("rules")
    val rule: Rule? = null,
) {
    /** The slot's ad request; one item per slot, so every insert of the slot loads the same boards. */
    @Transient
    val adItem: AdComposite.Item = AdComposite.Item(slots, "dialog")

    /**
     * Inline placement: the first ad [startOffset] dialogs in (or one [interval] when not positive),
     * then one every [interval] dialogs, at most [remainCount] more, none within [minRemainDialogs]
     * of the story's end. remainCount counts down as ads are placed.
     */
    @Serializable
    data class Rule(
        val interval: Int = 0,
        @SerialName("remain_count")
        var remainCount: Int = 0,
        @SerialName("start_offset")
        val startOffset: Int = 0,
        @SerialName("min_remain_dialogs")
        val minRemainDialogs: Int = 0,
    )
}
