package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A beginFromDialogIndex of -1 is the value used when the key is absent.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.ai_if.AIIFMultipleBackgroundBean")
data class AIIFMultipleBackgroundBean(
  @SerialName("begin_from_dialog_index")
  val beginFromDialogIndex: Int = -1,
  @SerialName("image_uuid")
  val imageUuid: String = ""
)

/** The same bean under the name its readers use. */
typealias AiifMultipleBackgroundBean = AIIFMultipleBackgroundBean
