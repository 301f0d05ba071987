/*
 * Component wrapping the detail header layout binding; its cover size is read once, at
 * construction, from a dimension resource through the application context.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAugcDetailHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.getDimensionPixelSize

class AugcDetailHeaderComponent : BaseContract.ComponentBinding<IncludeAugcDetailHeaderBinding>() {

    /** Cover 标准尺寸 */
    val coverSize = App.context.getDimensionPixelSize(R.dimen.cover_size_120)
}
