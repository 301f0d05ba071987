/*
 * Builds the popup menu for one UgcDialogModel on the writing screen and keeps the state its
 * listeners read. The constructor inflates the layout and wires the delete, edit, insert-before
 * and insert-after buttons to UgcWritingMenuClickListener with codes 0 to 3. It then places the
 * root card in a focusable, outside-touchable popup window whose dismissal goes to
 * DismissListener. Closing fades the card to transparent over 100 ms and hands the animation end
 * to EditorAnimatorListener.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.velvoto.crucio.databinding.PopupUgcDialogEditorBinding
import li.etc.skywidget.cardlayout.CardLinearLayout

class UgcWritingMenuState(
    context: Context,
    state: UgcDialogModel,
    callbacks: Any
) {
    @JvmField
    val state: UgcDialogModel = state
    // The writing screen's popup callback; the click and dismiss listeners cast it to that type.
    @JvmField
    val callbacks: Any = callbacks
    val anchorBounds: Rect = Rect()
    val windowBounds: Rect = Rect()
    val anchorLocation: IntArray = IntArray(2)
    val offsetPx: Int = DimenUtils.dpToPx(10)
    val maxHeightPx: Int = DimenUtils.dpToPx(30)
    val editorView: CardLinearLayout
    val popupWindow: PopupWindow
    @JvmField
    var pendingDismiss: Boolean = false

    init {
        val binding = PopupUgcDialogEditorBinding.inflate(LayoutInflater.from(context))
        val root = binding.root
        binding.deleteView.setOnClickListener(UgcWritingMenuClickListener(this, 0))
        val editor = binding.editorView
        editor.setOnClickListener(UgcWritingMenuClickListener(this, 1))
        // The edit button is hidden only for an "ai_loading" item with no error message. An
        // ai_loading item that carries an error keeps it.
        if (state.dialog.type == "ai_loading" && state.dialog.errorMsg.isNullOrEmpty()) {
            editor.visibility = View.GONE
        }
        binding.insertBeforeView.setOnClickListener(UgcWritingMenuClickListener(this, 2))
        binding.insertAfterView.setOnClickListener(UgcWritingMenuClickListener(this, 3))
        // The layout's root must be a CardLinearLayout, or this cast throws.
        editorView = root as CardLinearLayout

        val window = PopupWindow(context)
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // Android versions.
        window.setBackgroundDrawable(ColorDrawable())
        // With clipping off, the popup may be placed partly beyond the screen edges.
        window.isClippingEnabled = false
        window.width = ViewGroup.LayoutParams.WRAP_CONTENT
        window.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.contentView = editorView
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.setOnDismissListener(DismissListener(this, 5))
        window.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        popupWindow = window
    }

    /** Fades the menu out; the popup window is dismissed when the fade ends. */
    fun dismiss() = fadeOut()

    fun fadeOut() {
        editorView.animate()
            .alpha(0.0f)
            .setDuration(100L)
            .setListener(EditorAnimatorListener(this))
            .start()
    }
}
