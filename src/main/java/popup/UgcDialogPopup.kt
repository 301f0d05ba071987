/*
 * Shows a four-option action popup for one dialog Composite, placed next to an anchor view and
 * kept inside the visible area of a target view. show builds the window once and reuses it,
 * records the geometry of the anchor and target, shows the window at the origin, then on the
 * content's first layout computes the real position and moves it there with a fade-in. Option
 * clicks pass the composite to ActionListener and then call dismissPopup, which fades out before
 * dismissing; dismissListener hears every dismissal.
 */
package popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.core.view.isVisible
import app.ugc.model.Composite
import app.util2.SystemBarDimens
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.PopupUgcDialogEditorBinding

class UgcDialogPopup(
    private val context: Context,
    private val ugcDialogComposite: Composite,
) {
    /**
     * Pixel gap between the anchor and the popup; it counts twice when the popup flips above the
     * anchor.
     */
    private val verticalGap = SystemBarDimens.getDimenPixelSize(context, R.dimen.text_editor_vertical_gap)
    private val horizontalMargin = SystemBarDimens.getDimenPixelSize(context, R.dimen.text_editor_horizontal_gap)
    /**
     * Root of the inflated layout; null until createPopupWindow runs, so dismissPopup and
     * calculatePosition do nothing before the first show.
     */
    private var contentView: View? = null
    private var popupWindow: PopupWindow? = null

    var listener: ActionListener? = null
    var dismissListener: (() -> Unit)? = null

    // 批量输入框屏幕坐标矩形
    private lateinit var anchorLocationRect: Rect

    // 输入框可见范围
    private lateinit var targetVisibleRect: Rect

    // 输入框屏幕坐标
    private lateinit var targetScreenLocation: IntArray

    /**
     * Stores the anchor's bounds relative to the target's screen origin, that origin itself, and
     * the target's visible part in its own local coordinates, so all three share the target's
     * frame. This must run before calculatePosition reads these lateinit fields.
     */
    private fun updateAnchorRects(anchor: View, target: View) {
        val anchorLocation = IntArray(2)
        anchor.getLocationOnScreen(anchorLocation)

        targetScreenLocation = IntArray(2)
        target.getLocationOnScreen(targetScreenLocation)

        val left = anchorLocation[0] - targetScreenLocation[0]
        val top = anchorLocation[1] - targetScreenLocation[1]
        anchorLocationRect = Rect(left, top, left + anchor.width, top + anchor.height)

        targetVisibleRect = Rect()
        target.getLocalVisibleRect(targetVisibleRect)
    }

    /**
     * Needs a laid-out content view because it uses its width and height. Centers the popup under
     * the anchor, flips it above when it leaves the visible range vertically, clamps it into the
     * visible rect, then converts the result to screen coordinates. Example: anchor top 100,
     * bottom 140, gap 10 and popup height 60 give top 150; if that spills out, the offset -(40 +
     * 60 + 20) moves the top to 30, which is 10 above the anchor.
     */
    private fun calculatePosition(): Point? {
        val view = contentView ?: return null

        // calculate view modal position
        val modalRect = Rect()

        // left
        modalRect.left = anchorLocationRect.centerX() - view.width / 2

        // top
        modalRect.top = anchorLocationRect.bottom + verticalGap

        // right
        modalRect.right = modalRect.left + view.width

        // bottom
        modalRect.bottom = modalRect.top + view.height

        // upside down
        if (modalRect.top < targetVisibleRect.top || modalRect.bottom > targetVisibleRect.bottom) {
            modalRect.offset(0, -(anchorLocationRect.height() + view.height + verticalGap * 2))
        }

        // 避免浮层部分显示到屏幕顶部之外
        if (modalRect.top < targetVisibleRect.top) {
            modalRect.offset(0, targetVisibleRect.top - modalRect.top)
        }

        // 避免浮层部分显示到屏幕底部之外
        if (modalRect.bottom > targetVisibleRect.bottom) {
            modalRect.offset(0, targetVisibleRect.bottom - modalRect.bottom)
        }

        // 避免浮层部分显示到屏幕左侧之外
        if (modalRect.left < targetVisibleRect.left) {
            // Moves the left edge onto the visible left bound plus the margin; for example left
            // -20, bound 0 and margin 16 give an offset of 36 and a left of 16.
            modalRect.offset(targetVisibleRect.left - modalRect.left + horizontalMargin, 0)
        }

        // 避免浮层部分显示到屏幕右侧之外
        if (modalRect.right > targetVisibleRect.right) {
            modalRect.offset(targetVisibleRect.right - modalRect.right - horizontalMargin, 0)
        }

        // Adds the target's screen origin back, turning target-relative coordinates into the
        // screen coordinates that PopupWindow.update expects.
        return Point(modalRect.left + targetScreenLocation[0], modalRect.top + targetScreenLocation[1])
    }

    private fun createPopupWindow(): PopupWindow {
        val binding = PopupUgcDialogEditorBinding.inflate(LayoutInflater.from(context))

        binding.firstText.setOnClickListener {
            listener?.onOptionFour(ugcDialogComposite)
            dismissPopup()
        }
        binding.editorView.setOnClickListener {
            listener?.onOptionTwo(ugcDialogComposite)
            dismissPopup()
        }
        // Hides the editor option while an ai_loading dialog still has no text.
        if (ugcDialogComposite.dialog().type == "ai_loading" && ugcDialogComposite.dialog().text.isNullOrEmpty()) {
            binding.editorView.isVisible = false
        }
        binding.fourthText.setOnClickListener {
            listener?.onOptionOne(ugcDialogComposite)
            dismissPopup()
        }
        binding.thirdText.setOnClickListener {
            listener?.onOptionThree(ugcDialogComposite)
            dismissPopup()
        }

        contentView = binding.root

        return PopupWindow(context).apply {
            setBackgroundDrawable(ColorDrawable())
            isClippingEnabled = false
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            // Inside apply this name resolves to the PopupWindow's own contentView, so it sets the
            // window's content and leaves this class's field alone.
            contentView = binding.root
            isOutsideTouchable = true
            isFocusable = true
            setOnDismissListener {
                dismissListener?.invoke()
            }
            inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        }
    }

    fun dismissPopup() {
        val contentView = contentView ?: return
        // Fades out over 100 ms and dismisses only when the fade ends; the listener stays attached
        // to the view's animator until it is replaced.
        contentView.animate().alpha(0f).setDuration(100).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                popupWindow?.dismiss()
            }
        }).start()
    }

    fun show(anchorView: View, targetView: View) {
        val popupWindow = popupWindow ?: createPopupWindow().also { this.popupWindow = it }
        if (popupWindow.isShowing) return

        updateAnchorRects(anchorView, targetView)

        contentView?.apply {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // One-shot: removing it at once keeps later layout passes from moving the
                    // window again.
                    removeOnLayoutChangeListener(this)
                    val point = calculatePosition() ?: return

                    popupWindow.isClippingEnabled = true
                    popupWindow.update(point.x, point.y, popupWindow.width, popupWindow.height)

                    // Clearing the listener stops the dismiss-on-end listener left by dismissPopup
                    // from closing the window after this fade-in.
                    contentView?.animate()?.alpha(1f)?.setDuration(100)?.setListener(null)?.start()
                }
            })
        }

        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
    }

    interface ActionListener {
        fun onOptionOne(ugcDialogComposite: Composite)

        fun onOptionTwo(ugcDialogComposite: Composite)

        fun onOptionThree(ugcDialogComposite: Composite)

        fun onOptionFour(ugcDialogComposite: Composite)
    }
}
