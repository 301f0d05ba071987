/*
 * Maps a snake_case JSON object onto properties via kotlinx.serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so an absent key decodes as zero or an empty list rather than failing.
 */
@Serializable
data class CollectionMonthTicketResponse(
    @SerialName("monthly_ticket_maximum_count")
    val maximumCount: Int = 0,

    @SerialName("monthly_ticket_to_fans_value_ratio")
    val fansValueRatio: Int = 0,

    @SerialName("monthly_ticket_preset_counts")
    val presetCounts: List<Int> = emptyList(),

    @SerialName("monthly_ticket_expire_time")
    val expireTime: Long = 0
)
