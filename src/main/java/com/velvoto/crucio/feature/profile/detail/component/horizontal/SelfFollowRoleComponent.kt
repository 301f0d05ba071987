/*
 * Horizontal row of followed roles. It extends ComponentBinding directly, so it sets up its own
 * RecyclerView, with no snap helper. bindRoles hides the section for an empty list, otherwise it
 * shows the section and updates ProfileRoleAdapter. Role taps and section taps go to Callback.
 * bindView must run before bindRoles, because both use binding.
 */
package com.velvoto.crucio.feature.profile.detail.component.horizontal

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileFollowRoleBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.feature.profile.detail.adapter.role.ProfileRoleAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.RoleBean as FollowRole

class SelfFollowRoleComponent(val callback: Callback) : ComponentBinding<IncludeProfileFollowRoleBinding>() {

    /**
     * Created on first access. The click listener calls getRoleClickListener on every tap, so it
     * always uses the callback's current lambda.
     */
    val roleAdapter: ProfileRoleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileRoleAdapter().apply {
            setOnItemClickListener {
                callback.getRoleClickListener().invoke(it)
            }
        }
    }


    fun bindRoles(roleData: List<FollowRole>) {
        // An empty list hides the section but keeps the adapter's old data.
        if (roleData.isEmpty()) {
            binding.root.isVisible = false
            return
        }
        binding.root.isVisible = true
        roleAdapter.updateData(roleData)
    }

    override fun bindView(binding: IncludeProfileFollowRoleBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            // The qualified this selects the component's roleAdapter rather than RecyclerView's
            // own adapter property inside apply.
            adapter = this@SelfFollowRoleComponent.roleAdapter
        }

        binding.root.setOnClickListener {
            callback.getHeaderClickListener().invoke()
        }
    }

    interface Callback {
        fun getRoleClickListener(): (FollowRole) -> Unit
        fun getHeaderClickListener(): () -> Unit
    }
}
