package com.velvoto.crucio.feature.profile.me.binder

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ProfileCallbackDispatcher
import unnamed.ProfileHeaderScrollCalculator
import unnamed.ProfileMeState
import unnamed.ToolbarCallback3
import unnamed.UserBean

class ProfileMeToolbarBinder(val toolbarCallback: ToolbarCallback3) : BaseBinder<IncludeSelfToolbar2Binding>() {
    /**
     * Created with the binder and kept across rebinds; onBound only wires the click.
     */
    val toolbarModel = ProfileHeaderScrollCalculator()

    override fun onBound() {
        // The floating profile, editor and the two setting views (ProfileCallbackDispatcher case 23).
        binding?.let { ProfileCallbackDispatcher(this, 23.toByte()).invoke(it) }
    }

    /**
     * The toolbar sits under the status bar: its height moves the scroll thresholds and pads the
     * toolbar down.
     */
    fun applyWindowInsets(insets: WindowInsetsCompat) {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        toolbarModel.updateOffset(top)
        binding?.root?.let { it.setPadding(it.paddingLeft, top, it.paddingRight, it.paddingBottom) }
    }

    /**
     * The solid toolbar fades in and the floating one fades out as the page scrolls past the
     * header.
     */
    fun onScrollChanged(scrollY: Int) {
        val binding = binding ?: return
        binding.toolbarSolidLayout.alpha = toolbarModel.getHeaderProgress(scrollY)
        binding.toolbarFloatingLayout.alpha = 1f - toolbarModel.getTransparentHeaderProgress(scrollY)
    }

    /** The solid toolbar's title is the user's name; a visitor's is empty. */
    fun bindInfo(user: UserBean?) {
        val binding = binding ?: return
        binding.toolbarTitle.text = user?.name.orEmpty()
    }

    /** The floating editor is offered only on the owner's page. */
    fun bindData(state: ProfileMeState) {
        val binding = binding ?: return
        binding.floatingEditor.visibility = if (state.isOwner) View.VISIBLE else View.GONE
    }
}
