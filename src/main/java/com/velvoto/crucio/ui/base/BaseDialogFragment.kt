package com.velvoto.crucio.ui.base

import androidx.annotation.LayoutRes

/**
 * The older screens' name for [com.velvoto.crucio.feature.base.BaseDialogFragment].
 */
open class BaseDialogFragment : com.velvoto.crucio.feature.base.BaseDialogFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
