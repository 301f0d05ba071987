/*
 * Binds the message detail toolbar. It shows the other user's name and avatar, and forwards avatar
 * and back taps to ToolbarCallback. updateUserInfo may be called with null, which hides both
 * views, and again once a profile is available.
 */
package com.velvoto.crucio.ui.message.detail.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.user.UserProfile
import com.velvoto.crucio.databinding.IncludeMessageDetailToolbarBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class MessageDetailToolbarComponent(
    val callback: ToolbarCallback
) : ComponentBinding<IncludeMessageDetailToolbarBinding>() {
    interface ToolbarCallback {
        val avatarCallback: (View) -> Unit
        val backCallback: () -> Unit
    }

    fun updateUserInfo(user: UserProfile?) {
        // With a null user the name view is only hidden; its earlier text is left as it was.
        getBinding().nameTextView.visibility = if (user != null) View.VISIBLE else View.GONE
        if (user != null) {
            getBinding().nameTextView.text = user.displayRemark
        }
        // Hidden when there is no user or the user is an official account
        getBinding().avatarView.visibility = if (user != null && !user.official) View.VISIBLE else View.GONE
    }

    override fun bindView(binding: IncludeMessageDetailToolbarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // The avatar callback receives the clicked view itself.
        binding.avatarView.setOnClickListener {
            callback.avatarCallback.invoke(it)
        }
        binding.backView.setOnClickListener {
            callback.backCallback.invoke()
        }
    }
}
