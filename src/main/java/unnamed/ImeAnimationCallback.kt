package unnamed

import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog

/**
 * Merged handler for each frame of the IME show/hide animation. Cases 17 (description dialog) and
 * 18 (name dialog) keep the ugc editor input panel's bottom margin on the animating system bar and
 * IME insets, as ImeMarginCallback does for the applied insets. Case 0
 * (AiCharacterSketchCreationFragment) keeps the style list and the bottom bar padded by the
 * animating bottom inset, as SketchCreationCallback case 2 does for the applied insets.
 */
class ImeAnimationCallback(private val target: Any, private val id: Byte) : (WindowInsetsCompat) -> Unit {
    override fun invoke(insets: WindowInsetsCompat) {
        val bottom = WindowInsetsUtils.getSystemBarsAndImeInsets(insets).bottom
        if (id.toInt() == 0) {
            val binding = (target as AiCharacterSketchCreationFragment).binding
            binding.recyclerView.updatePadding(bottom = bottom)
            binding.bottomLayout.updatePadding(bottom = bottom)
            return
        }
        val contentLayout = when (id.toInt()) {
            17 -> (target as UgcEditorDescInputDialog).binding.contentLayout
            18 -> (target as UgcEditorNameInputDialog).binding.contentLayout
            else -> throw IllegalStateException("ImeAnimationCallback case $id has no handler")
        }
        contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
    }
}
