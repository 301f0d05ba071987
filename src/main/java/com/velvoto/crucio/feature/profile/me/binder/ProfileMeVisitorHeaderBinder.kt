package com.velvoto.crucio.feature.profile.me.binder

import com.velvoto.crucio.databinding.IncludeProfileVisitorHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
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
}
