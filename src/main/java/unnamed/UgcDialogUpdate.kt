/*
 * Serializable dialog update: the dialog, an optional uuid to insert it before, and a word count,
 * -1 when absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.UgcDialogUpdate")
data class UgcDialogUpdate(
    val dialog: UgcDialogBean,
    @SerialName("insert_before_dialog_uuid")
    val insertBeforeDialogUuid: String? = null,
    @SerialName("word_count")
    val wordCount: Int = -1
)
