/*
 * Binds a two-layer profile toolbar: a solid layer that shows the title and invite code, and a
 * floating layer with profile, editor and setting buttons. Button clicks go to the constructor
 * callback, and both setting views map to one action. bindUser fills the text and shows or removes
 * the profile and editor buttons depending on whether a user is present. applyScrollAlpha fades
 * the solid layer in and the floating layer out through scrollHelper. applyTopOffset pads both
 * layers by the top inset.
 */
package com.velvoto.crucio.ui.profile.detail.viewholder.toolbar

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import unnamed.ProfileHeaderScrollCalculator as AdData
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import solnonex.UserNameFormatter
import unnamed.User

class SelfToolbarComponent(private val callback: SelfToolbarCallback) : ComponentBinding<IncludeSelfToolbar2Binding>() {

    /**
     * All three actions take no arguments, so the handlers drop the clicked view.
     */
    interface SelfToolbarCallback {
        val profileClickListener: () -> Unit
        val editorClickListener: () -> Unit
        val settingClickListener: () -> Unit
    }

    /**
     * Read only by applyScrollAlpha in this class.
     */
    private val scrollHelper: AdData = AdData()

    fun onProfileClick(view: View) {
        callback.profileClickListener.invoke()
    }

    fun onEditorClick(view: View) {
        callback.editorClickListener.invoke()
    }

    fun onSettingClick(view: View) {
        callback.settingClickListener.invoke()
    }

    /**
     * Same action as onSettingClick, bound to the setting view instead of floatingSetting.
     */
    fun onSettingTextClick(view: View) {
        callback.settingClickListener.invoke()
    }

    /**
     * A null user makes the solid layer invisible but still laid out, and takes the editor and
     * profile buttons out of layout; floatingSetting stays as it was either way.
     */
    fun bindUser(user: User?) {
        if (user != null) {
            binding.toolbarSolidLayout.isVisible = true

            binding.toolbarTitle.text = UserNameFormatter.createUserName(user.toUserProfile())

            // Null and empty codes alike take the code view out of layout.
            if (user.inviteCode.isNullOrEmpty()) {
                binding.userCodeView.isGone = true
            } else {
                binding.userCodeView.isVisible = true
                binding.userCodeView.text = App.getContext().getString(R.string.invite_code_with_text, user.inviteCode)
            }

            // Shown again here because the null branch hides them, so binding a user after a null
            // brings them back.
            binding.floatingEditor.isVisible = true
            binding.floatProfileView.isVisible = true
        } else {
            binding.toolbarSolidLayout.isInvisible = true
            binding.floatingEditor.isGone = true
            binding.floatProfileView.isGone = true
        }
    }

    /**
     * 应用滑动透明度。
     *
     * @param scrollY 偏移
     */
    fun applyScrollAlpha(scrollY: Int) {
        // Does nothing until a binding is attached, so early scroll events are ignored.
        if (hasViewBinding()) {
            binding.toolbarSolidLayout.alpha = scrollHelper.getHeaderProgress(scrollY)
            // The floating layer fades the other way: a transparent progress of 0.25 gives alpha
            // 0.75.
            binding.toolbarFloatingLayout.alpha = 1 - scrollHelper.getTransparentHeaderProgress(scrollY)
        }
    }

    override fun bindView(viewBinding: IncludeSelfToolbar2Binding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        viewBinding.floatProfileView.setOnClickListener(::onProfileClick)

        viewBinding.floatingEditor.setOnClickListener(::onEditorClick)

        viewBinding.floatingSetting.setOnClickListener(::onSettingClick)

        viewBinding.setting.setOnClickListener(::onSettingTextClick)
    }

    fun applyTopOffset(topOffset: Int) {
        // Without a binding the inset is dropped and not stored, so an offset delivered before
        // bindView never reaches the padding.
        if (hasViewBinding()) {
            // Only the top padding changes; the left, right and bottom padding are kept.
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
        }
    }
}
