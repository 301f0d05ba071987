package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import androidx.core.view.isVisible
import unnamed.AiCharacterBean
import unnamed.CountFormatter
import unnamed.DimenUtils
import unnamed.ProfileHeaderAction
import unnamed.StatusListener

class AiChatProfileHeaderBinder(@JvmField val callback: StatusListener) : BaseBinder<IncludeAiChatSingleProfileHeaderBinding>() {
    /**
     * 100 dp converted once to pixels when the binder is built.
     */
    val paddingPx = DimenUtils.dpToPx(100)
    /**
     * Tapping a tag reports it through the callback's onMessage (the tag page).
     */
    @JvmField
    val tagAdapter = AiChatProfileInfoTagAdapter { callback.onMessage(it) }

    /** The profile's media by uuid, the cover first (TaggedCallback case 4 submits them). */
    @JvmField
    val mediaAdapter = AiChatProfileMediaAdapter()

    override fun onBound() {
        binding?.run {
            // Mode 0 sets up the like click and the horizontal tag list on the bound header.
            ProfileHeaderAction(this@AiChatProfileHeaderBinder, 0.toByte()).invoke(this)
        }
    }

    /**
     * Binds the character's name, tags, like and follow state; the author's own user count shows
     * only to the author (as the profile header twin shows its own-chat count).
     */
    fun onBindDataValue(character: AiCharacterBean, currentUserUuid: String?) {
        binding?.run {
            nameView.text = character.name
            val tags = listOfNotNull(character.categoryTagName) + character.extraTagNames
            if (tagRecyclerView.adapter == null) {
                tagRecyclerView.adapter = tagAdapter
            }
            tagRecyclerView.isVisible = tags.isNotEmpty()
            tagAdapter.submitList(tags)
            val isAuthor = currentUserUuid != null && currentUserUuid == character.authorUuid
            userCountView.isVisible = isAuthor
            if (isAuthor) {
                userCountView.text = CountFormatter.format(character.userCount ?: 0L)
            }
            val liked = character.isLiked ?: false
            likeCountView.text = if (character.likeCount > 0) CountFormatter.format(character.likeCount) else "点赞"
            likeCountView.isActivated = liked
            likeView.setLiked(liked)
            followButton.followHelper.bind(character.uuid, character.isFollowing)
        }
    }
}
