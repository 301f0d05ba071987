/*
 * Acts as a zero-argument function for a UgcWritingFragment, where caseId picks one of eight
 * actions: build a view-model factory, open the co-writer dialog, create a websocket processor or
 * audio popup host, refetch data, clear the editor, or launch a picker.
 */
package unnamed

import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc_dialog.writing.UgcWritingFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel
import com.velvoto.crucio.feature.ugc_dialog.writing.websocket.UgcWritingWebSocketProcessor
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import kotlinx.serialization.builtins.ListSerializer

class UgcWritingFunction(private val fragment: UgcWritingFragment, private val caseId: Byte) : () -> Any {
    /**
     * caseId is matched as a byte, and any value outside 0 to 6 falls through to the gallery
     * picker.
     */
    override fun invoke(): Any = when (caseId) {
        0.toByte() -> {
            // The factory's only initializer yields a UgcWritingSendbarViewModel from
            // MultiActionLambda2 over the fragment's view model.
            InitializerViewModelFactoryBuilder().apply {
                addInitializer(
                    UgcWritingSendbarViewModel::class,
                    MultiActionLambda2(fragment.viewModel, 11.toByte()) as (androidx.lifecycle.viewmodel.CreationExtras) -> UgcWritingSendbarViewModel
                )
            }.build()
        }

        1.toByte() -> {
            // Nothing is shown when no collection is current or the co-writer list is empty, and
            // the case still returns Unit.
            fragment.viewModel.currentCollection?.let { writerState ->
                val list = fragment.viewModel.coWriters.value
                if (list.isNotEmpty()) {
                    DialogUtil.show(
                        CoWriterManagerDialog().apply {
                            arguments = Bundle().apply {
                                putString("bundle_collection_uuid", writerState.uuid)
                                putString("bundle_author_uuid", writerState.authorUuid)
                                // The co-writer list is passed as JSON text, encoded with the
                                // shared JsonConfig instance as a list of User.
                                putString(
                                    "bundle_list",
                                    JsonConfig.json.encodeToString(
                                        ListSerializer(User.serializer()),
                                        list
                                    )
                                )
                                putInt("bundle_type", 1)
                            }
                        },
                        CoWriterManagerDialog::class.java,
                        fragment.parentFragmentManager
                    )
                }
            }
            Unit
        }

        2.toByte() -> {
            UgcWritingWebSocketProcessor(fragment.viewModel)
        }

        3.toByte() -> {
            // Runs fetchFullData for its effect and returns Unit instead of its result.
            fragment.viewModel.fetchFullData()
            Unit
        }

        4.toByte() -> {
            AudioRecordPopupHost(fragment)
        }

        5.toByte() -> {
            // When the sendbar binding is null, the editor text is left unchanged.
            fragment.sendbarBinder.binding?.apply {
                editorEditText.setText("")
            }
            Unit
        }

        6.toByte() -> {
            fragment.aiImageLauncher.launch(Unit)
        }

        else -> {
            // Limits the system photo picker to images.
            fragment.galleryLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
    }
}
