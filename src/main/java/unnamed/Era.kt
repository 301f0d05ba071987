/*
 * A serializable name and value pair whose serial name and toString both use the UserEraBean form,
 * with defaults that tolerate missing keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.others.UserEraBean")
data class Era(
    @SerialName("name")
    val name: String = "",
    @SerialName("value")
    val value: String = ""
) {
    override fun toString(): String = "UserEraBean(name=$name, value=$value)"

    companion object
}
