/*
 * Carries an integer increment and tip text as a kotlinx-serializable value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from input decode to the zero and empty-string defaults.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.BoostSuccessTipBean")
data class BoostSuccessTipBean(val increment: Int = 0, val tips: String = "")
