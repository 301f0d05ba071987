package com.velvoto.crucio.feature.ai_if.detail.component

import com.velvoto.crucio.databinding.IncludeAiifDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ToolbarCallback

/**
 * AI IF 小说详情页工具栏 Component
 */
class AIIFDetailToolbarComponent(
    @JvmField val callback: ToolbarCallback
) : BaseContract.ComponentBinding<IncludeAiifDetailToolbarBinding>() {
    /** Whether a binding is held (the app bar's offset listener fades the toolbar only then). */
    fun isBound(): Boolean = hasBinding()
}
