package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeProfileVisitorHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import android.view.View
import unnamed.ProfileMeState
import unnamed.UserBean
import unnamed.VisitorHeaderCallback

class ProfileMeVisitorHeaderBinder(val visitorHeaderCallback: VisitorHeaderCallback) : BaseBinder<IncludeProfileVisitorHeaderBinding>() {

    /**
     * Only the two buttons respond, and this binder keeps no state of its own.
     */
    override fun onBound() {
        binding?.apply {
            pickButtonView.setOnClickListener { visitorHeaderCallback.onPickClick() }
            editButtonView.setOnClickListener { visitorHeaderCallback.onEditClick() }
        }
    }

    /** The visitor header stands in for the member header: it shows only while no user is logged in. */
    fun bindInfo(user: UserBean?) {
        binding?.root?.visibility = if (user == null) View.VISIBLE else View.GONE
    }

    /** The same rule read from the page state. */
    fun bindData(state: ProfileMeState) {
        bindInfo(state.user)
    }
}
