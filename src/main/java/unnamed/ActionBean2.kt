/*
 * Serializable pair of a title and a URI string; either one decodes to an empty string when
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.reader.data.message.MessageActionBean")
data class ActionBean2(
    val title: String = "",
    val uri: String = "",
) {
    /**
     * Prints the MessageActionBean label instead of the class's own name.
     */
    override fun toString(): String = "MessageActionBean(title=$title, uri=$uri)"
}
