/*
 * A zero-argument function object that performs one of four actions on a sketch creation fragment,
 * chosen by its byte kind. Kind 0 launches the fragment's AI image launcher. Kind 1 opens the
 * photo picker for still images only. Kind 2 asks the sketch view model to load preflight data.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder

import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationViewModel

// Runs one of the fragment's actions, chosen by kind
class SketchCreationFunction(
    @JvmField val fragment: AiCharacterSketchCreationFragment,
    @JvmField val kind: Byte
) : Function0<Any?> {
    /**
     * Kinds 0, 1 and 2 return Unit after their side effect; every other value, negatives included,
     * builds and returns a view model factory instead.
     */
    override fun invoke(): Any {
        val f = fragment
        return when (kind.toInt()) {
            0 -> {
                f.pickAiImageLauncher.launch(Unit)
                Unit
            }
            1 -> {
                f.pickMediaLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
                Unit
            }
            2 -> {
                f.sketchViewModel.loadPreflight()
                Unit
            }
            else -> {
                // The view model is read once, when the factory is built, and that instance is
                // handed to the initializer.
                val ugcViewModel: AiCharacterUgcViewModel = f.ugcViewModel
                InitializerViewModelFactoryBuilder()
                    .apply {
                        // The factory registers a single initializer, for
                        // AiCharacterSketchCreationViewModel, which is the SwitchFunction with
                        // selector 15 cast to a CreationExtras receiver lambda.
                        addInitializer(
                            AiCharacterSketchCreationViewModel::class,
                            @Suppress("UNCHECKED_CAST")
                            (SwitchFunction(
                                ugcViewModel,
                                15.toByte()
                            ) as CreationExtras.() -> AiCharacterSketchCreationViewModel)
                        )
                    }.build()
            }
        }
    }
}
