/*
 * Carries a ticket string and two user flags read from is_recommend_user and is_new_user. Absent
 * keys default to an empty string and false. equals, hashCode and toString all cover these three
 * fields.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.TicketBean")
class TicketBean(
    val ticket: String = "",
    @SerialName("is_recommend_user") val isRecommendUser: Boolean = false,
    @SerialName("is_new_user") val isNewUser: Boolean = false,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TicketBean) return false
        if (ticket != other.ticket) return false
        if (isRecommendUser != other.isRecommendUser) return false
        if (isNewUser != other.isNewUser) return false
        return true
    }

    /**
     * Evaluates as (ticket.hashCode() * 31 + recommendHash) * 31 + newUserHash. Because of that
     * order, swapping the two flags' values changes the result.
     */
    override fun hashCode(): Int {
        var result = ticket.hashCode()
        result = 31 * result + isRecommendUser.hashCode()
        result = 31 * result + isNewUser.hashCode()
        return result
    }

    override fun toString(): String {
        return "TicketBean(ticket=$ticket, isRecommendUser=$isRecommendUser, isNewUser=$isNewUser)"
    }


}
