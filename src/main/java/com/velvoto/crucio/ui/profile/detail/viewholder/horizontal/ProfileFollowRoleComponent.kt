/*
 * Shows a titled horizontal row of profile roles and hides it when the list is empty. Taps on a
 * role go through the lazily built adapter to callback.itemClickListener. A tap on the row's root
 * calls showRolePageListener.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileFollowRoleBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.profile.detail.adapter.role.ProfileRoleAdapter
import role.ProfileRole

class ProfileFollowRoleComponent(private val callback: ProfileFollowRoleCallback) : BaseContract.ComponentBinding<IncludeProfileFollowRoleBinding>() {
    /**
     * This is created on first use in bindView or bindRoles, and its click listener is wired only
     * once. Each later updateList reuses that listener.
     */
    private val roleAdapter: ProfileRoleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileRoleAdapter().apply {
            setItemClickListener {
                callback.itemClickListener.invoke(it)
            }
        }
    }

    fun bindRoles(roleData: List<ProfileRole>, title: String, subtitle: String) {
        // An empty list hides the row and returns before the title or adapter is touched. The
        // previous roles stay in the adapter until the next non-empty bind.
        if (roleData.isEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.titleView.text = title
        binding.subtitleView.text = subtitle
        roleAdapter.updateList(roleData)
    }

    override fun bindView(viewBinding: IncludeProfileFollowRoleBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)
        viewBinding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            adapter = roleAdapter
        }
        viewBinding.root.setOnClickListener {
            callback.showRolePageListener()
        }
    }

    /**
     * Both members are read inside the click lambdas on every click, not captured once at bind
     * time. A host can therefore change what they return between clicks.
     */
    interface ProfileFollowRoleCallback {
        val showRolePageListener: () -> Unit
        val itemClickListener: (ProfileRole) -> Unit
    }
}
