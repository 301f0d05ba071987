package com.velvoto.crucio.feature.profile.user.binder

import com.velvoto.crucio.databinding.IncludeProfileHeaderMilerexBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ProfileHeaderCallback

/**
 * Holds the header callback for the milerex header binding.
 */
class ProfileUserMilerexBinder(
    val callback: ProfileHeaderCallback
) : BaseBinder<IncludeProfileHeaderMilerexBinding>()
