/*
 * Decodes a JSON options payload, then decodes its pass-through string as a second JSON object.
 */
package unnamed

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import kotlinx.serialization.decodeFromString

data class OptionsGeneratedModel(
    val data: AiifDialogOptionsBean,
    val passThrough: AiIfPassThroughBean,
    val choiceDialogModel: AIIFDialogModel.AudioDialogModel? = null
) {
    companion object {
        fun fromJson(input: String): OptionsGeneratedModel {

            val data: AiifDialogOptionsBean = JsonConfig.json.decodeFromString(input)
            val passThrough: AiIfPassThroughBean? = data.passThrough?.let { JsonConfig.json.decodeFromString(it) }
            // A null pass-through string makes this throw IllegalArgumentException, and
            // choiceDialogModel stays null.
            return OptionsGeneratedModel(data, requireNotNull(passThrough))
        }
    }
}
