/*
 * Declares an open component binding over any ViewBinding that holds a 50 dp default size.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.live

import com.velvoto.crucio.ui.base.BaseContract
import androidx.viewbinding.ViewBinding
import li.etc.skycommons.view.DimenUtils

open class ProfileLiveComponent : BaseContract.ComponentBinding<ViewBinding>() {
    private val defaultSize = DimenUtils.dp(50f)
}
