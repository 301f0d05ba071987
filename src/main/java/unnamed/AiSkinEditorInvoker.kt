/*
 * Function object whose type byte picks an action on the fragment: 0 reports whether the
 * repository is unmodified, 1 builds a sketch component, anything else navigates back.
 */
package unnamed

import com.velvoto.crucio.feature.ai.skin.editor.AiSkinEditorFragment
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent

class AiSkinEditorInvoker(private val fragment: AiSkinEditorFragment, private val type: Byte) : () -> Any {
    override fun invoke(): Any = when (type) {
        0.toByte() -> {
            fragment.repository.isModified().not()
        }

        1.toByte() -> {
            AiSkinEditorSketchComponent(fragment.SketchCallback())
        }

        else -> {
            fragment.navigateBack()
            // Unit is returned so that this branch still yields a value of type Any.
            Unit
        }
    }
}
