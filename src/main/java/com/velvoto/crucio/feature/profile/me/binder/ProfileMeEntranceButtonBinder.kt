package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import unnamed.ProfileCallbackDispatcher
import android.view.View
import unnamed.SvipCallbacks
import unnamed.UserEntranceResponse

class ProfileMeEntranceButtonBinder(val entranceButtonCallback: SvipCallbacks) : BaseBinder<IncludeSelfMineButtonLayoutBinding>() {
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
            // Each entrance view's own listener (ProfileCallbackDispatcher case 18).
            ProfileCallbackDispatcher(this@ProfileMeEntranceButtonBinder, 18.toByte()).invoke(this)
        }
    }

    /**
     * The svip entrance shows the server's title and button text; a tap hands its info to the
     * callback. Before the entrances load (null) the svip tile opens the generic svip page.
     */
    fun bindData(entrance: UserEntranceResponse?) {
        val binding = binding ?: return
        val svip = entrance?.svipEntrance
        binding.vipLayout.visibility = View.VISIBLE
        if (svip != null) {
            binding.vipTextView.text = svip.title
            binding.vipButton.text = svip.buttonText
        }
        binding.vipLayout.setOnClickListener { entranceButtonCallback.onSvipEntranceClick(svip) }
        binding.vipButton.setOnClickListener { entranceButtonCallback.onSvipEntranceClick(svip) }
    }
}
