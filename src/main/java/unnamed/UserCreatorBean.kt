package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The creator limits in a user payload ("creator"): how many characters a UGC story may hold, and
 * the limit that applies to withdrawn stories. Zero means the server gave no limit.
 */
@Serializable
data class UserCreatorBean(
    @SerialName("max_character_limit") val max_character_limit: Int = 0,
    @SerialName("max_character_limit_withdraw") val max_character_limit_withdraw: Int = 0
)
