package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "data" of a skin call (PATCH /v13/ai/character-skins/{uuid}, skin sketches) as ApiResponseCollector23 and
 * SkinSketchResponseMapper read it: the skin's uuid and the skins it names, under the keys AiSkinResponse decodes.
 * Missing keys decode as "" and an empty list.
 */
@Serializable
data class ItemListData(
    @SerialName("skin_uuid")
    val uuid: String = "",
    @SerialName("skins")
    val items: List<AiSkinBean> = emptyList(),
)
