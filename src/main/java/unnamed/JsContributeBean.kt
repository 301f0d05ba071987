/*
 * Carries a contribution type, four optional hint texts and an invite value, read and written
 * through kotlinx serialization.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to defaults: 0 for both integers, null for each hint.
 */
@Serializable
@SerialName("com.velvoto.crucio.base.jsbridge.data.JsContributeBean")
data class JsContributeBean(
    val contributeType: Int = 0,
    val descHint: String? = null,
    val synopsisHint: String? = null,
    val characterHint: String? = null,
    val outlineHint: String? = null,
    val invite: Int = 0
)
