/*
 * A serializable response carrying one text body read from the txt_content key, which is empty
 * when the key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.user.PersonalDataTxtResponse")
data class PersonalDataTxtResponse(
    @SerialName("txt_content")
    val txtContent: String = ""
) {

    companion object
}
