/*
 * Binds a two-layer profile toolbar: a solid layer with the title and invite code that fades in as
 * the page scrolls, and a floating layer that fades out, each with its own close and more buttons.
 * Clicks from both layers go to the constructor callback. bindUser fills the text and decides
 * whether the more buttons show. applyScrollAlpha turns a scroll offset into both layers' alpha
 * through the shared scrollHelper. bindView must run before bindUser and applyTopOffset, which
 * read the binding without a guard.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.toolbar

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.ProfileHeaderScrollCalculator as AdData
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import li.etc.skycommons.view.ViewUtil
import solnonex.UserNameFormatter
import unnamed.User

class ProfileToolbarComponent(private val callback: ProfileToolbarCallback) : ComponentBinding<IncludeProfileToolbar2Binding>() {

    /**
     * Cancel takes no argument, while more receives the clicked view, so the caller can tell which
     * of the two more buttons fired.
     */
    interface ProfileToolbarCallback {
        val cancelClickListener: () -> Unit
        val moreClickListener: (View) -> Unit
    }

    /**
     * Shared by applyScrollAlpha and applyTopOffset, so the offset given to one changes the values
     * the other reads.
     */
    private val scrollHelper: AdData = AdData()
    /**
     * Both cancel handlers ignore the view and call the same callback.
     */
    fun onCancelClick(view: View) {
        callback.cancelClickListener.invoke()
    }

    fun onCancelTextClick(view: View) {
        callback.cancelClickListener.invoke()
    }

    fun onMoreClick(view: View) {
        callback.moreClickListener.invoke(view)
    }

    fun onMoreIconClick(view: View) {
        callback.moreClickListener.invoke(view)
    }

    /**
     * A null user makes the solid layer invisible but keeps its space, and it hides both more
     * buttons; the floating layer is left as it was.
     */
    fun bindUser(user: User?) {
        if (user != null) {
            binding.toolbarSolidLayout.isVisible = true

            binding.toolbarTitle.text = UserNameFormatter.createUserName(user.toUserProfile())

            // Null and empty invite codes both take the code view out of layout instead of leaving
            // a blank gap.
            if (user.inviteCode.isNullOrEmpty()) {
                binding.userCodeView.isGone = true
            } else {
                binding.userCodeView.isVisible = true
                binding.userCodeView.text = App.getContext().getString(R.string.invite_code_with_text, user.inviteCode)
            }
        } else {
            binding.toolbarSolidLayout.isInvisible = true
        }

        // True only for a loaded user whose uuid differs from the current user's uuid, so the more
        // buttons stay hidden for the current user and before data arrives.
        val owner = user != null && user.uuid != AuthStore.getInstance().currentUserUuid

        binding.moreView.isVisible = owner
        binding.floatingMoreView.isVisible = owner
    }

    /**
     * 应用滑动透明度。
     *
     * @param scrollY 偏移
     */
    fun applyScrollAlpha(scrollY: Int) {
        // Skips the update while no view binding is attached, so scroll events that arrive before
        // bindView change nothing.
        if (hasViewBinding()) {
            binding.toolbarSolidLayout.alpha = scrollHelper.getHeaderProgress(scrollY)
            // The floating layer fades the other way: a transparent progress of 0.25 gives alpha
            // 0.75.
            binding.toolbarFloatingLayout.alpha = 1 - scrollHelper.getTransparentHeaderProgress(scrollY)
        }
    }

    override fun bindView(viewBinding: IncludeProfileToolbar2Binding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        // Each pair of matching buttons in the two layers shares one handler, so either layer acts
        // the same whichever one is showing.
        viewBinding.closeView.setOnClickListener(::onCancelClick)

        viewBinding.floatingCancelView.setOnClickListener(::onCancelTextClick)

        viewBinding.moreView.setOnClickListener(::onMoreClick)

        viewBinding.floatingMoreView.setOnClickListener(::onMoreIconClick)
    }

    /**
     * Replaces only the top padding of both layers and keeps the left, right and bottom padding as
     * they were.
     */
    fun applyTopOffset(topOffset: Int) {
        binding.toolbarFloatingLayout.setPadding(
            binding.toolbarFloatingLayout.paddingLeft,
            topOffset,
            binding.toolbarFloatingLayout.paddingRight,
            binding.toolbarFloatingLayout.paddingBottom
        )

        binding.toolbarSolidLayout.setPadding(
            binding.toolbarSolidLayout.paddingLeft,
            topOffset,
            binding.toolbarSolidLayout.paddingRight,
            binding.toolbarSolidLayout.paddingBottom
        )

        // The fade thresholds are the profile header dimensions shifted by the top inset, as the
        // current toolbar binders do.
        scrollHelper.updateOffset(topOffset)
    }
}
