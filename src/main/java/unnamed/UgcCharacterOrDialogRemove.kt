/*
 * Serializable request body listing character and dialog uuids to remove; both lists default to
 * empty, and wordCount defaults to -1.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcCharacterOrDialogRemove(
    @SerialName("character_uuids")
    val characterUuids: List<String> = emptyList(),

    @SerialName("dialog_uuids")
    val dialogUuids: List<String> = emptyList(),

    @SerialName("word_count")
    val wordCount: Int = -1
)
