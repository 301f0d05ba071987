/*
 * On each emitted ime value, binds a SendbarImeAction into the fragment's sendbar. Then, if some
 * other view holds focus while the sendbar editor is visible, it clears that focus and asks the
 * editor to take it.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding
import com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment
import kotlinx.coroutines.flow.FlowCollector

class ImeFocusCollector(private val fragment: UgcDialogEditFragment) : FlowCollector<Int> {
    override suspend fun emit(ime: Int) {
        fragment.sendbarBinder.bind(SendbarImeAction(ime, fragment.sendbarBinder, 15))
        val fragment = this.fragment
        val currentFocus = fragment.requireActivity().currentFocus
        if (currentFocus != null) {
            // With no focused view, a hidden editor, or focus already on the editor, nothing more
            // changes.
            if (fragment.viewBinding().sendbarLayout.editorEditText.visibility == View.VISIBLE && currentFocus != fragment.viewBinding().sendbarLayout.editorEditText) {
                currentFocus.clearFocus()
                fragment.sendbarBinder.bind { (this as IncludeUgcPublishSendbar2Binding).editorEditText.requestFocus() }
            }
        }
    }
}
