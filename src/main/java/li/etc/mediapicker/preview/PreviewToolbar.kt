/*
 * Manages the preview toolbar's title, its back navigation and its confirm button. initView must
 * run first, because every other method uses the lateinit binding. The confirm label comes from
 * the session config's confirmText, or from a string resource when that text is null or empty. In
 * multi-select mode the label and the enabled state follow the selected count; in single-select
 * mode the button is simply enabled. Navigation and confirm clicks are only forwarded to the
 * callback.
 */
package li.etc.mediapicker.preview

import android.view.View
import li.etc.mediapicker.PickerSession
import li.etc.mediapicker.R
import li.etc.mediapicker.databinding.MpIncludePreviewToolbarBinding
import li.etc.mediapicker.entity.Item

internal class PreviewToolbar(private val callback: Callback) {

    private lateinit var binding: MpIncludePreviewToolbarBinding

    /**
     * In single-select mode confirm is enabled at once; in multi-select mode updateConfirmText
     * recomputes both the label and the enabled flag from the count.
     */
    fun updateConfirmButton(repository: PickerSession) {
        val originText = repository.config.confirmText
            ?.takeIf(CharSequence::isNotEmpty)
            ?: binding.confirmView.context.getString(R.string.mp_picker_confirm)
        binding.confirmView.text = originText
        binding.confirmView.isEnabled = !repository.config.enableMultiSelect
        if (repository.config.enableMultiSelect) {
            // Show the selected count on the confirm button.
            updateConfirmText(repository)
        }
    }

    /**
     * Example: confirmText "Done", 2 selected and multiSelectCount 9 give "Done(2/9)" and an
     * enabled button; with 0 selected the label is just "Done" and the button is disabled.
     */
    fun updateConfirmText(repository: PickerSession) {
        val selectedCount = repository.selection.size()
        val originText = repository.config.confirmText
            ?.takeIf(CharSequence::isNotEmpty)
            ?: binding.confirmView.context.getString(R.string.mp_picker_confirm)
        val builder = StringBuilder()
        builder.append(originText)
        if (selectedCount > 0) {
            builder.append("(")
            builder.append(selectedCount)
            builder.append("/")
            builder.append(repository.config.multiSelectCount)
            builder.append(")")
        }
        binding.confirmView.text = builder.toString()
        binding.confirmView.isEnabled = selectedCount > 0
    }

    /**
     * currentIndex is zero-based, so index 0 in an album whose count is 12 shows "1 / 12". Without
     * an album or an item, the previous title is left unchanged.
     */
    fun updateTitle(item: Item?, currentIndex: Int, repository: PickerSession) {
        val selectedAlbum = repository.selectedAlbum
        if (selectedAlbum == null || item == null) {
            return
        }
        binding.titleView.text = "${currentIndex + 1} / ${selectedAlbum.count}"
    }

    /**
     * Confirm starts disabled and the title shows a fixed string until updateConfirmButton and
     * updateTitle are called.
     */
    fun initView(binding: MpIncludePreviewToolbarBinding) {
        this.binding = binding
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.confirmView.isEnabled = false
        binding.confirmView.setOnClickListener(::onConfirmClick)
        binding.titleView.text = binding.titleView.context.getString(R.string.mp_picker_preview_toolbar_title)
    }

    private fun onNavigationClick(view: View) {
        callback.onNavigate()
    }

    private fun onConfirmClick(view: View) {
        callback.onConfirm()
    }

    interface Callback {

        val onNavigate: () -> Unit

        val onConfirm: () -> Unit
    }
}
