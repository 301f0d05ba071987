package unnamed

import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorDescInputDialog
import com.velvoto.crucio.feature.ugc.collectioneditor.dialog.UgcEditorNameInputDialog

/**
 * Merged handler for applied window insets of the ugc editor input dialogs: the input panel's
 * bottom margin follows the larger of the system bar and IME insets, so the panel sits above the
 * keyboard. Case 5 is the description dialog; case 6 (and any other) the name dialog.
 */
class ImeMarginCallback(private val target: Any, private val id: Byte) : (WindowInsetsCompat) -> Unit {
    override fun invoke(insets: WindowInsetsCompat) {
        val bottom = WindowInsetsUtils.getSystemBarsAndImeInsets(insets).bottom
        val contentLayout = when (id.toInt()) {
            5 -> (target as UgcEditorDescInputDialog).binding.contentLayout
            else -> (target as UgcEditorNameInputDialog).binding.contentLayout
        }
        contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
    }
}
