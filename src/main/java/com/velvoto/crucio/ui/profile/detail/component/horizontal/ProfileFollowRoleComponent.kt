/*
 * Drives a horizontal strip of profile roles with a title and subtitle, forwarding clicks to a
 * Callback. bindView must run first: it sets up the RecyclerView with the lazily created
 * ProfileRoleAdapter and the root click, and bindRoles then relies on requireBinding to fill the
 * text and hand the roles to that adapter. Role clicks travel from the adapter through
 * onRoleClicked to the callback, and a click on the root goes to the follow listener.
 */
package com.velvoto.crucio.ui.profile.detail.component.horizontal

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import profile.ProfileRole
import com.velvoto.crucio.databinding.IncludeProfileFollowRoleBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.profile.detail.adapter.role.ProfileRoleAdapter
import kotlin.LazyThreadSafetyMode

class ProfileFollowRoleComponent(private val callback: Callback) : BaseContract.ComponentBinding<IncludeProfileFollowRoleBinding>() {
    /**
     * Created once, on first access, with no synchronization; both bindView and bindRoles reach
     * it.
     */
    private val roleAdapter by lazy(LazyThreadSafetyMode.NONE) {
        createRoleAdapter()
    }

    private fun onRootClicked(view: View) {
        // The callback is asked for its listener on every click, so it may hand back a different
        // lambda each time.
        callback.getFollowClickListener().invoke()
    }

    private fun createRoleAdapter(): ProfileRoleAdapter {
        return ProfileRoleAdapter().apply {
            setRoleClickListener { onRoleClicked(it) }
        }
    }

    private fun onRoleClicked(profileRole: ProfileRole) {
        callback.getRoleClickListener().invoke(profileRole)
    }

    fun bindRoles(roleData: List<ProfileRole>, title: String, subtitle: String) {
        // An empty list hides the whole block and leaves the adapter holding whatever roles it had
        // before.
        if (roleData.isEmpty()) {
            requireBinding().root.visibility = View.GONE
            return
        }
        requireBinding().root.visibility = View.VISIBLE
        requireBinding().titleView.text = title
        requireBinding().subtitleView.text = subtitle
        roleAdapter.setRoles(roleData)
    }

    override fun bindView(binding: IncludeProfileFollowRoleBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Change animations are switched off so updated role rows redraw in place instead of
        // cross-fading.
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)
            adapter = roleAdapter
        }
        binding.root.setOnClickListener {
            onRootClicked(it)
        }
    }

    interface Callback {
        fun getFollowClickListener(): (() -> Unit)
        fun getRoleClickListener(): ((ProfileRole) -> Unit)
    }
}
