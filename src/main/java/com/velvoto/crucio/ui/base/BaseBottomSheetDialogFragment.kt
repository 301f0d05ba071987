package com.velvoto.crucio.ui.base

import androidx.annotation.LayoutRes

/**
 * The older screens' name for [com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment].
 */
open class BaseBottomSheetDialogFragment : com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment {
    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
