/*
 * Builds JSON request bodies for adding a dialog, encoded through the shared JsonHolder.json
 * instance. Each of the four static helpers wraps a single UgcDialogBean for the given character
 * in an UgcDialogAddRequest and returns the encoded string. The helpers differ only in the dialog
 * type and payload they set. Every helper turns a null or empty dialog uuid into an empty uuid,
 * and a null insert-before uuid into an empty string.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.data.ugc.post.UgcDialogAddRequest")
data class UgcDialogAddRequest(
    val dialog: UgcDialogBean,
    @SerialName("insert_before_dialog_uuid")
    val insertBeforeDialogUuid: String = "",
) {
    companion object {
        @JvmStatic
        fun encodeDialogRequest(
            characterUuid: String,
            dialogUuid: String?,
            insertBeforeDialogUuid: String?,
        ): String {
            // isNullOrEmpty smart-casts dialogUuid to non-null in the else branch: null gives "",
            // "" gives "", and "d1" stays "d1".
            val uuid = if (dialogUuid.isNullOrEmpty()) "" else dialogUuid
            return JsonHolder.json.encodeToString(
                serializer(),
                UgcDialogAddRequest(
                    dialog = UgcDialogBean(
                        characterUuid = characterUuid,
                        uuid = uuid,
                        requestAiAssistant = true,
                    ),
                    insertBeforeDialogUuid = insertBeforeDialogUuid.orEmpty(),
                ),
            )
        }

        /**
         * Sends a text-typed dialog. A null text goes out as the bean's default empty text.
         */
        @JvmStatic
        fun encodeTextDialogRequest(
            characterUuid: String,
            text: String?,
            dialogUuid: String?,
            insertBeforeDialogUuid: String?,
        ): String {
            val uuid = if (dialogUuid.isNullOrEmpty()) "" else dialogUuid
            return JsonHolder.json.encodeToString(
                serializer(),
                UgcDialogAddRequest(
                    dialog = UgcDialogBean(
                        characterUuid = characterUuid,
                        type = "text",
                        text = text.orEmpty(),
                        uuid = uuid,
                    ),
                    insertBeforeDialogUuid = insertBeforeDialogUuid.orEmpty(),
                ),
            )
        }

        /**
         * Sets type "image" and passes the image through as given, including null.
         */
        @JvmStatic
        fun encodeImageDialogRequest(
            characterUuid: String,
            image: ImageBean?,
            dialogUuid: String?,
            insertBeforeDialogUuid: String?,
        ): String {
            val uuid = if (dialogUuid.isNullOrEmpty()) "" else dialogUuid
            return JsonHolder.json.encodeToString(
                serializer(),
                UgcDialogAddRequest(
                    dialog = UgcDialogBean(
                        characterUuid = characterUuid,
                        type = "image",
                        image = image,
                        uuid = uuid,
                    ),
                    insertBeforeDialogUuid = insertBeforeDialogUuid.orEmpty(),
                ),
            )
        }

        /**
         * Same shape as the image helper but with type "audio"; a null audio is passed through
         * unchanged.
         */
        @JvmStatic
        fun encodeAudioDialogRequest(
            characterUuid: String,
            audio: AudioBean?,
            dialogUuid: String?,
            insertBeforeDialogUuid: String?,
        ): String {
            val uuid = if (dialogUuid.isNullOrEmpty()) "" else dialogUuid
            return JsonHolder.json.encodeToString(
                serializer(),
                UgcDialogAddRequest(
                    dialog = UgcDialogBean(
                        characterUuid = characterUuid,
                        type = "audio",
                        audio = audio,
                        uuid = uuid,
                    ),
                    insertBeforeDialogUuid = insertBeforeDialogUuid.orEmpty(),
                ),
            )
        }
    }
}
