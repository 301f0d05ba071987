package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.DimenUtils
import android.view.View
import unnamed.OthersButtonCallback
import unnamed.UserBean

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

    /** Invites and invite codes belong to an account, so their buttons show only while logged in. */
    fun bindInfo(user: UserBean?) {
        val binding = binding ?: return
        val visibility = if (user == null) View.GONE else View.VISIBLE
        binding.inviteView.visibility = visibility
        binding.inputCodeView.visibility = visibility
    }
}
