/*
 * Holds three untyped captured values and a boolean, and picks one of five behaviours by the kind
 * byte each time it is invoked with a single argument. Kinds 0, 1, 2 and every other unlisted
 * value cast the stored values and the argument, then pass them to callLibraryLambda with a fixed
 * Compose class name and lambda name. Kind 3 runs inline against an AI chat layout binding: it
 * lays out the chat root around the keyboard inset and updates the binder's keyboard and expanded
 * state. The secondary constructors fix the kind and the slot order that invoke casts back.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.material3.SliderState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.core.graphics.Insets

import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder

import kotlin.math.max

/**
 * Compose体系lambda包装 (named after its file: the Java ComposeLambdaWrapper2 is another class)
 */
class ComposeLambdaWrapper3(
    @JvmField val kind: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val flag: Boolean
) : (Any?) -> Any? {

    /**
     * Kind 0 keeps the block in first, the image in second and the colour filter in third,
     * matching the casts in invoke.
     */
    constructor(block: Function0<*>, flag: Boolean, image: ImageBitmap, colorFilter: ColorFilter) :
        this(0, block, image, colorFilter, flag)

    /**
     * Kind 2 stores onFinished in first and onValueChange in third, so invoke reorders them back
     * to sliderState, onValueChange, onFinished.
     */
    constructor(flag: Boolean, sliderState: SliderState, onValueChange: Function1<*, *>, onFinished: Function0<*>) :
        this(2, onFinished, sliderState, onValueChange, flag)

    constructor(flag: Boolean, density: Density, sliderState: SliderState, state: State<*>) :
        this(1, density, sliderState, state, flag)

    /**
     * A slot that holds the wrong type for its kind throws ClassCastException here, not at
     * construction.
     */
    override operator fun invoke(arg: Any?): Any? {
        val flag = this.flag
        return when (kind.toInt()) {
            0 -> callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "drawSelectionHandle\$lambda\$0\$0\$0\$0", first as Function0<*>, flag, second as ImageBitmap, third as ColorFilter, arg as ContentDrawScope)
            1 -> callLibraryLambda("androidx.compose.material3.SliderKt", "SliderImpl\$lambda\$4\$0\$0", flag, first as Density, second as SliderState, third as State<*>, arg as IntSize)
            2 -> callLibraryLambda("androidx.compose.material3.SliderKt", "sliderSemantics\$lambda\$0", flag, second as SliderState, third as Function1<*, *>, first as Function0<*>, arg as SemanticsPropertyReceiver)
            3 -> {
                val imeInset = first as Insets
                val bound = second as Insets
                val bindHelper = third as Story3ReaderBottomAiChatBinder
                val isImeVisibility = flag
                val binding = arg as IncludeStory3AiChatLayoutBinding
                val scrollingY = Story3ReaderBottomAiChatBinder.UNSET
                val view = binding.aiChatRoot
                // Horizontal padding follows the keyboard inset, while the top padding keeps
                // whatever the view already has.
                val startPadding = imeInset.left
                val topPadding = view.paddingTop
                val endPadding = imeInset.right
                // Whichever is larger wins. With bound.bottom 48 and a bar height of 56, a hidden
                // keyboard gives max(48, 56 + 0) = 56, and a keyboard inset of 300 gives max(48,
                // 356) = 356.
                val bottomPadding = max(bound.bottom, bindHelper.getBottomBarHeight() + imeInset.bottom)
                view.setPadding(startPadding, topPadding, endPadding, bottomPadding)

                // With the keyboard hidden and visibleFlag true, the view is pushed down by the
                // bar height. In every other case the shift is cleared.
                view.translationY = if (!isImeVisibility && bindHelper.visibleFlag == true) {
                    bindHelper.getBottomBarHeight().toFloat()
                } else {
                    0F
                }

                // This only ever sets keyboardVisible to true, so the flag records that the
                // keyboard has been shown at some point.
                if (isImeVisibility) {
                    bindHelper.keyboardVisible = true
                }

                // The panel collapses only after the keyboard has been shown and then hidden while
                // the panel is expanded and the trimmed input is empty. Typed text keeps it open.
                if (bindHelper.expanded && bindHelper.keyboardVisible && !isImeVisibility) {
                    val inputLen = binding.inputEditView.text?.toString()?.trim()?.length ?: 0
                    if (inputLen == 0) {
                        bindHelper.callback.setExpanded(false)
                    }
                }
                // Kind 3 returns Unit.
                Unit
            }
            else -> callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRailContent__zuB_KE\$lambda\$3\$0", first as Animatable<*, *>, second, third, flag, arg as GraphicsLayerScope)
        }
    }
}
