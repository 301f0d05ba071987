/*
 * Handles two kinds of callbacks for the debug preview fragment, and the mode byte fixed at
 * construction picks which one. Mode 0 acts as a window-insets listener. It reads the system bar
 * insets, pushes the toolbar below the status bar and lifts the bottom views above the navigation
 * bar. Any other mode treats the first argument as a menu code and opens a text-input dialog. That
 * dialog's confirm button passes the typed text, the fragment and a load type to
 * DebugLoadClickListener. Both paths read fragment.binding and its context, so calls need the
 * fragment's view to exist.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewFragment
import com.velvoto.crucio.feature.ai_if.debug.DebugLoadClickListener
import com.velvoto.theme.R.dimen
import com.velvoto.theme.dialog.AppAlertDialog

class AIIFDebugPreviewActions(
    private val fragment: AIIFDebugPreviewFragment,
    private val mode: Byte
) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are cast without checks, so passing the wrong argument types for the mode
     * throws ClassCastException. Outside mode 0 the second argument is ignored.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (mode == 0.toByte()) {
            val view = p1 as View
            val windowInsets = p2 as WindowInsetsCompat

            // 状态栏
            val t = fragment.binding.toolbarLayout
            val top = WindowInsetsUtils.getSystemBarsInsets(windowInsets).top
            // Only the top padding changes; the toolbar's other paddings keep their current
            // values.
            t.updatePadding(top = top)

            // 导航栏
            val navigationBarSize = WindowInsetsUtils.getSystemBarsInsets(windowInsets).bottom

            // 调整底部操作区域高度
            val l = fragment.binding.illustrationView
            l.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Keeps the illustration clear of the navigation bar plus a fixed gap. For
                // example, with a bottom inset of 48 px and dpToPx(30) returning 90, the margin
                // becomes 138 px.
                bottomMargin = navigationBarSize + dpToPx(30)
            }

            // 添加空视图填充底部区域
            val g = fragment.binding.chapterSpaceView
            // The height equals the bare bottom inset, so a zero inset collapses this spacer
            // entirely.
            g.updateLayoutParams<ViewGroup.LayoutParams> { height = navigationBarSize }
            return Unit
        } else {
            val intValue = p1 as Int
            // Codes 4, 0, 2 and 3 map to load types 0, 1, 2 and 3 for DebugLoadClickListener. Any
            // other code falls through, shows nothing and returns Unit.
            when (intValue) {
                4 -> {
                    // A new EditText is built on each click, so text typed into an earlier dialog
                    // does not carry over.
                    val editText = EditText(fragment.context)
                    editText.textSize = 14f

                    val padding = fragment.requireContext().resources.getDimensionPixelSize(dimen.space_30)
                    AppAlertDialog.AlertBuilder(fragment.requireActivity()).apply {
                        setTitle("输入Sketch数据")
                        setCustomViewWithPadding(editText, padding, padding, padding, padding)
                        setPositiveButton(R.string.ok, DebugLoadClickListener(
                            editText,
                            fragment,
                            0
                        ))
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                    return Unit
                }
                0 -> {
                    val editText = EditText(fragment.context)
                    editText.textSize = 14f

                    val padding = fragment.requireContext().resources.getDimensionPixelSize(dimen.space_30)
                    AppAlertDialog.AlertBuilder(fragment.requireActivity()).apply {
                        setTitle("Zip链接地址")
                        setCustomViewWithPadding(editText, padding, padding, padding, padding)
                        setPositiveButton(R.string.ok, DebugLoadClickListener(editText, fragment, 1))
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                    return Unit
                }
                2 -> {
                    val editText = EditText(fragment.context)
                    editText.textSize = 14f

                    val padding = fragment.requireContext().resources.getDimensionPixelSize(dimen.space_30)
                    AppAlertDialog.AlertBuilder(fragment.requireActivity()).apply {
                        setTitle("输入KN号")
                        setCustomViewWithPadding(editText, padding, padding, padding, padding)
                        setPositiveButton(R.string.ok, DebugLoadClickListener(editText, fragment, 2))
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                    return Unit
                }
                3 -> {
                    val editText = EditText(fragment.context)
                    editText.textSize = 14f

                    val padding = fragment.requireContext().resources.getDimensionPixelSize(dimen.space_30)
                    AppAlertDialog.AlertBuilder(fragment.requireActivity()).apply {
                        setTitle("输入Spine数据")
                        setCustomViewWithPadding(editText, padding, padding, padding, padding)
                        setPositiveButton(R.string.ok, DebugLoadClickListener(editText, fragment, 3))
                        setNegativeButton(R.string.cancel, null)
                        show()
                    }
                    return Unit
                }
            }
            return Unit
        }
    }
}
