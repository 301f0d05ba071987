package com.velvoto.crucio.ui.profile.detail.viewholder.live

import com.velvoto.crucio.ui.base.BaseContract
import li.etc.skycommons.view.ScreenUtils

open class ProfileLiveComponent : BaseContract.ComponentBinding<Any>() {
    private val defaultSize = ScreenUtils.dp(50f)
}
