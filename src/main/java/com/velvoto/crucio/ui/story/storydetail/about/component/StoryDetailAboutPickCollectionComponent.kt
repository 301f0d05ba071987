/*
 * Shows a row of avatars for the users of a story's pick collection, with two tap targets
 * forwarded to a required callback. showUsers hides the section on an empty list. Otherwise it
 * binds only the users that have an avatar uuid.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.user.UserProfile
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding
import com.velvoto.crucio.ui.base.BaseContract

/**
 * 剧情详情 - 简介 - 精选
 */
class StoryDetailAboutPickCollectionComponent(private val callback: PickCollectionCallback) :
    BaseContract.ComponentBinding<IncludeStoryDetail3PickCollectionBinding>() {

    interface PickCollectionCallback {
        val onFirstClick: () -> Unit

        val onSecondClick: () -> Unit
    }

    override fun bindView(binding: IncludeStoryDetail3PickCollectionBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // A tap on payCollectionView is handled by its own listener, so it fires onSecondClick and
        // not the root's onFirstClick.
        binding.root.setOnClickListener {
            callback.onFirstClick.invoke()
        }
        binding.payCollectionView.setOnClickListener {
            callback.onSecondClick.invoke()
        }
    }

    fun showUsers(users: List<UserProfile>) {
        if (users.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
            // Users with a null avatarUuid are dropped, so fewer avatars than users may show. If
            // every uuid is null, the section stays visible with no avatars.
            binding.pickAvatarLayout.bindAvatars(users.mapNotNull { it.avatarUuid })
        }
    }

    /**
     * Uses fixed color resources only. Borders are refreshed after the card colors are updated.
     */
    fun applyTheme() {
        binding.root.updateCardColors(R.color.color_card_alpha, R.color.color_alpha)
            .also {
                binding.pickAvatarLayout.updateBorders()
            }
        val textView = binding.titleView
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_text_background_7))
        binding.titleView.setReadMode()
    }
}
