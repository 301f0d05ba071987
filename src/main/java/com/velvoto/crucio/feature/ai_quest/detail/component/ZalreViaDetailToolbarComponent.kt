package com.velvoto.crucio.feature.ai_quest.detail.component

import com.velvoto.crucio.databinding.IncludeZalreViaDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.DetailToolbarCallback

/**
 * Only stores the callback; this class never invokes it itself.
 */
class ZalreViaDetailToolbarComponent(val callback: DetailToolbarCallback) : ComponentBinding<IncludeZalreViaDetailToolbarBinding>() {
    /** Whether a binding is held (the app bar's offset listener fades the toolbar only then). */
    fun isBound(): Boolean = hasBinding()
}
