package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.EntranceButtonCallback

class ProfileMeEntranceButtonBinder(val entranceButtonCallback: EntranceButtonCallback) : BaseBinder<IncludeSelfMineButtonLayoutBinding>() {
    /**
     * Converted from dp to pixels once, at construction: 60dp height and 20dp margin.
     */
    val entranceButtonHeight = DimenUtils.dpToPx(60)
    val entranceButtonMargin = DimenUtils.dpToPx(20)

    // Current display mode of the entrance buttons
    var entranceButtonMode: Byte = 4

    override fun onBound() {
        binding?.apply {
            // A tap anywhere on the root goes to the callback.
            root.setOnClickListener { entranceButtonCallback.onEntranceClick() }
        }
    }
}
