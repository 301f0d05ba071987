package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.OthersButtonCallback

class ProfileMeOthersButtonBinder(
    val othersButtonCallback: OthersButtonCallback
) : BaseBinder<IncludeSelfOtherButtonLayoutBinding>() {
    /**
     * Converted from dp to pixels once, at construction: 54dp height and 10dp margin.
     */
    val othersButtonHeight = DimenUtils.dpToPx(54)
    val othersButtonMargin = DimenUtils.dpToPx(10)

    // Current display mode of the other buttons
    var othersButtonMode: Byte = 4

    override fun onBound() {
        binding?.apply {
            // A tap anywhere on the root goes to the callback.
            root.setOnClickListener { othersButtonCallback.onOthersClick() }
        }
    }
}
