/*
 * Component wrapping the detail toolbar layout binding, keeping the callback it is given and
 * reporting whether a binding is attached.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail.component

import com.velvoto.crucio.databinding.IncludeAugcDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ComponentCallback

class AugcDetailToolbarComponent(
    val callback: ComponentCallback
) : BaseContract.ComponentBinding<IncludeAugcDetailToolbarBinding>() {
    fun isBound(): Boolean = hasBinding()
}
