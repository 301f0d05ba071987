package com.velvoto.crucio.ui.role.detail.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeRoleDetailInfoBinding
import com.velvoto.crucio.ui.base.BaseContract
import textformat.NumberFormatter
import unnamed.Role

/**
 * The role info block under the header: name, boost / fans / light-up counts, the light-up and
 * donate buttons, and the boost row whose tap shows an explanation.
 */
class RoleDetailInfoComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeRoleDetailInfoBinding>() {

    interface Callback {
        fun onAvatarClick(): () -> Unit
        fun onShareClick(): () -> Unit
        fun onFollowClick(): (View) -> Unit
    }

    override fun bindView(binding: IncludeRoleDetailInfoBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.roleLightView.setOnClickListener { callback.onAvatarClick().invoke() }
        binding.roleDonateElectricView.setOnClickListener { callback.onShareClick().invoke() }
        binding.roleBoostLayout.setOnClickListener { callback.onFollowClick().invoke(it) }
    }

    fun bindRole(role: Role) {
        if (!hasBinding()) {
            return
        }
        val binding = requireBinding()
        binding.nameView.text = role.name
        binding.roleBoostCountView.text = NumberFormatter.formatChineseUnit(role.boostValue)
        binding.roleFansCountView.text = NumberFormatter.formatChineseUnit(role.fansCount)
        binding.roleLightCountView.text = NumberFormatter.formatChineseUnit(role.lightenCount)
        // A lit role cannot be lit twice (as the toolbar's light-up button).
        binding.roleLightView.isEnabled = !role.isLighten
        binding.roleDonateElectricView.isVisible = role.allowDonate
    }
}
