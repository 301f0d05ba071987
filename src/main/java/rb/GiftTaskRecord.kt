package rb

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.User

/**
 * A user's gift task in a live session: the user it helps, the task gifts with their progress
 * ([records]), the current task still pending ([giftTask], null once nothing is pending), the reward
 * gifts, and when the task ends (epoch millis; null when it has no end).
 */
@Serializable
data class GiftTaskRecord(
    @SerialName("user") val user: User = User(),
    @SerialName("completed") val completed: Boolean = false,
    @SerialName("end_time") val endTime: Long? = null,
    @SerialName("gift_task") val giftTask: GiftTask? = null,
    @SerialName("records") val records: List<GiftTask> = emptyList(),
    @SerialName("gifts") val gifts: List<GiftTask.Gift>? = null
) {
    /** Whether the whole task is done, under the name the list rows read. */
    val isCompleted: Boolean get() = completed
}
