package com.velvoto.crucio.ui.base

import androidx.annotation.LayoutRes

/**
 * The older screens' name for [com.velvoto.crucio.feature.base.BaseFragment].
 */
open class BaseFragment : com.velvoto.crucio.feature.base.BaseFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
