/*
 * Shows a card with avatars of users who picked the story, plus a button; the card hides itself
 * when there are no users. onBind must run first: it attaches the binding and wires clicks on the
 * root and on buttonLayout to PickCallback. Each callback getter is evaluated at click time.
 */
package com.velvoto.crucio.feature.story.storydetail.about.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import unnamed.UserBean

class StoryDetailAboutPickCollectionComponent(
    val callback: PickCallback
) : BaseContract.ComponentBinding<IncludeStoryDetail3PickCollectionBinding>() {

    fun bindUsers(users: List<UserBean>) {
        if (users.isEmpty()) {
            requireBinding().root.isGone = true
            return
        }

        requireBinding().root.isGone = false
        // mapNotNull drops users without an avatar uuid. Three users, one with a null avatar, give
        // two avatars, and the card stays visible even if every avatar is null.
        requireBinding().avatarListLayout.setAvatars(users.mapNotNull { it.getAvatarUuid() })
    }

    fun applyTheme(colorTheme: ColorTheme) {
        // Uses fixed colour resources; colorTheme is not read anywhere in this method.
        requireBinding().root.updateColors(
            com.velvoto.crucio.R.color.story_detail_card,
            com.velvoto.theme.R.color.fade_black_5_daynight_10
        )
        requireBinding().avatarListLayout.refreshBorderStyle()
        val button = requireBinding().button
        button.setTextColor(ContextCompat.getColor(button.context, com.velvoto.theme.R.color.theme_text_80))
        button.refreshTheme()
    }

    private fun onButtonClick(v: View) {
        callback.getButtonClick().invoke()
    }

    private fun onRootClick(v: View) {
        callback.getRootClick().invoke()
    }

    fun onBind(binding: IncludeStoryDetail3PickCollectionBinding, owner: LifecycleOwner) {
        super.attachBinding(binding, owner)

        binding.root.setOnClickListener {
            onRootClick(it)
        }
        // The listener sits on buttonLayout, so taps anywhere in that layout count as button
        // clicks rather than root clicks.
        binding.buttonLayout.setOnClickListener {
            onButtonClick(it)
        }
    }

    interface PickCallback {
        fun getRootClick(): () -> Unit
        fun getButtonClick(): () -> Unit
    }
}
