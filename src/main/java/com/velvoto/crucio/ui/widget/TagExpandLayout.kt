package com.velvoto.crucio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A tag list shown at a collapsed height, or at its full [expandedHeight] once [expanded]; the
 * height is applied after a layout pass (DeferredCallRunnable case 7).
 */
class TagExpandLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    var expanded = false

    @JvmField
    var expandedHeight = 0
}
