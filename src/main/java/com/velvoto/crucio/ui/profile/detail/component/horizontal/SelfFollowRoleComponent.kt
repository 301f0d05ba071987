/*
 * Shows followed roles in a horizontal list that is hidden when there are none. setupRecyclerView
 * hands the binding to bindView and attaches the lazily built adapter, and bindRoles then swaps in
 * the full list. A tap on the row's root goes to onMoreClick, and a tap on an item goes to
 * onItemClick with that role.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeProfileFollowRoleBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.profile.detail.adapter.role.ProfileRoleAdapter
import unnamed.RoleBean as Role

class SelfFollowRoleComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeProfileFollowRoleBinding>() {
    /**
     * Built on first access, without synchronisation, so it is created at most once per component.
     */
    val adapter: ProfileRoleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    fun bindRoles(roleData: List<Role>) {
        // An empty list only hides the row, and the adapter keeps the items it had before.
        if (roleData.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // The adapter's contents are replaced by the whole list rather than appended to.
            adapter.replaceData(roleData)
        }
    }

    fun setupRecyclerView(binding: IncludeProfileFollowRoleBinding, lifecycleOwner: LifecycleOwner) {
        bindView(binding, lifecycleOwner)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            adapter = this@SelfFollowRoleComponent.adapter
        }
        // The root click listener is set once here, so it works only after setup has run.
        binding.root.setOnClickListener { callback.onMoreClick.invoke() }
    }

    private fun createAdapter(): ProfileRoleAdapter {
        return ProfileRoleAdapter().apply {
            setOnItemClickListener { callback.onItemClick.invoke(it) }
        }
    }

    interface Callback {
        val onMoreClick: () -> Unit

        val onItemClick: (Role) -> Unit
    }
}
