/*
 * Binds the profile header views for an AI character and routes their taps to a HeaderCallback.
 * initViews runs first: it wires the two button clicks and attaches tagAdapter to k, and tag taps
 * come back through onTagSelected. The owner then calls the update methods as data arrives.
 * updateCharacterInfo fills the name, counts and tags and resets the like state without animation.
 * updateLikeState can also be called on its own to animate a new like.
 */
package com.velvoto.crucio.feature.ai_chat.profile.binder

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.text.color
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeAiChatProfileHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.AiCharacter
import unnamed.CharacterBean
import unnamed.CountFormatter
import unnamed.DimenUtils

class AiChatProfileHeaderBinder(
    private val callback: HeaderCallback
) : BaseBinder<IncludeAiChatProfileHeaderBinding>() {
    /**
     * getAvatarSize returns this value, and updateAvatar requests images at this size.
     */
    val avatarSize = DimenUtils.dp(100)
    private val tagAdapter = AiChatInfoTagAdapter(callback = ::onTagSelected)

    override fun initViews() = withBinding {
        j.setOnClickListener(::onPrimaryClick)
        g.setOnClickListener(::onSecondaryClick)
        k.run {
            // With change animations off, resubmitting tags does not flash the items that changed.
            itemAnimator?.apply {
                if (this is SimpleItemAnimator) {
                    supportsChangeAnimations = false
                }
            }
            layoutManager = LinearLayoutManagerFixed(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
            adapter = tagAdapter
        }
    }

    /**
     * Only the pair's first value is read, and a null pair hides b.
     */
    fun updateCreator(info: Pair<CharacterBean, *>?) = withBinding {
        if (info != null) {
            val characterBean = info.first
            b.isVisible = true

            val currentColor = b.textColors.defaultColor
            b.text = SpannedString(SpannableStringBuilder().apply {
                // Alpha 76 of 255 is about 30% opacity. The prefix is drawn in a faded copy of b's
                // current default text color, and the creator name follows at full color.
                color(ColorUtils.setAlphaComponent(currentColor, 76)) {
                    append("创建者 ")
                }
                append("@ ${characterBean.name}")
            })

            b.setOnClickListener {
                callback.onCreatorClick(characterBean)
            }
        } else {
            b.isGone = true
        }
    }

    fun updateAvatar(character: AiCharacter) = withBinding {
        // An empty avatar hides c and clears it with Uri.EMPTY, so no earlier image stays set.
        if (character.isAvatarEmpty) {
            c.isGone = true
            c.setImageURI(Uri.EMPTY)
        } else {
            val imageUrl = ApiUrl.Image.getImageUrl(character.avatarImageUuid, avatarSize)
            c.isVisible = true
            c.setImageURI(imageUrl)
        }
    }

    fun updateOwnerLink(collectionRoleUuid: String?) = withBinding {
        // A null or an empty uuid removes the listener, so c is clickable only when there is a
        // uuid to report.
        if (!collectionRoleUuid.isNullOrEmpty()) {
            c.setOnClickListener {
                callback.onOwnerClick(collectionRoleUuid)
            }
        } else {
            c.setOnClickListener(null)
        }
    }

    fun updateCharacterInfo(character: AiCharacter, currentUserUuid: String?) = withBinding {
        bindCharacterInfo(character, currentUserUuid)
    }

    fun updateLikeState(aiCharacter: AiCharacter, animate: Boolean) = withBinding {
        // A null isLiked counts as not liked.
        val isLiked = aiCharacter.isLiked ?: false

        with(f) {
            // A count of zero or below shows the fixed label instead of a number.
            text = if (aiCharacter.likeCount > 0) {
                CountFormatter.format(aiCharacter.likeCount)
            } else {
                "点赞"
            }
            isActivated = isLiked
        }

        // Only a like with animate true plays the animation. Unliking, or any call with animate
        // false, sets h's state directly.
        if (animate && isLiked) {
            h.play()
        } else {
            h.setLiked(isLiked)
        }
    }

    private fun onTagSelected(tag: String) {
        callback.onTagClick(tag)
    }

    private fun onPrimaryClick(view: View) {
        callback.onEditClick()
    }

    private fun onSecondaryClick(view: View) {
        callback.onShareClick()
    }

    private fun IncludeAiChatProfileHeaderBinding.bindCharacterInfo(character: AiCharacter, currentUserUuid: String?) {
        i.text = character.name
        d.text = CountFormatter.format(character.viewCount)

        // Only the character's author sees this count
        if (currentUserUuid == character.authorUuid) {
            // The uuid test is null-safe, so two null uuids also match. A null myChatCount is
            // shown as 0.
            l.isVisible = true
            l.text = CountFormatter.format(character.myChatCount ?: 0L)
        } else {
            l.isGone = true
        }

        e.setData(character.chatCount, character.isChatCountVisible)

        val tags = character.tags
        // An empty list hides k but is still submitted, which clears tags left from an earlier
        // character.
        k.isVisible = tags.isNotEmpty()
        tagAdapter.submitList(tags)

        // Refreshing the info passes animate false, so it never replays the like animation.
        updateLikeState(character, animate = false)
    }

    fun getAvatarSize(): Int = avatarSize

    interface HeaderCallback {
        fun onTagClick(tag: String)

        fun onEditClick()

        fun onShareClick()

        fun onCreatorClick(character: CharacterBean)

        fun onOwnerClick(ownerUuid: String)
    }
}
