/*
 * Drives the AI chat bar in the story reader: it shows or hides the bar, closes the text input and
 * keyboard when needed, and binds the author character's avatar. setAiChatVisible is the entry
 * point, and updateVisibility forwards to it. storyViewModel is lateinit and must be assigned
 * before a call reads it. aiCharacter holds the last bound character, so the avatar is rebound
 * only when the uuid changes.
 */
package com.velvoto.crucio.feature.story.story.component

import android.view.View
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStoryBottomAiChatLayoutBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.StoryViewModel
import unnamed.CharacterBean
import unnamed.DimenUtils
import unnamed.ItemClickListener3
import unnamed.StoryBottomBarCallback
import unnamed.UiHelper
import unnamed.ViewUtils2

class StoryBottomBarAiChatComponent(val callback: StoryBottomBarCallback) : BaseContract.ComponentBinding<IncludeStoryBottomAiChatLayoutBinding>() {
  lateinit var storyViewModel: StoryViewModel
  val avatarSize = DimenUtils.dpToPx(40)
  var aiCharacter: CharacterBean? = null

  fun updateInputState() {
    // This only acts while the text input is shown, and then it swaps the input controls for the
    // chat panel.
    val visible = binding.inputEditText.visibility == View.VISIBLE
    if (visible) {
      binding.chatPanel.visibility = View.VISIBLE
      binding.voiceButton.visibility = View.GONE
      binding.moreButton.visibility = View.GONE
      binding.inputEditText.visibility = View.GONE
      binding.hintView.visibility = View.GONE

      // The keyboard is hidden only when the insets state reports it open.
      val ime = storyViewModel.insetsState.value.imeVisible
      if (ime) {
        ViewUtils2.hideKeyboard(binding.inputEditText, UiHelper.findActivity(binding.root.context)?.window)
      }
    }
  }

  fun setAiChatVisible(visible: Boolean, stopInput: Boolean) {
    binding.root.visibility = if (visible) View.VISIBLE else View.GONE
    // Hiding always closes the input, while showing closes it only when stopInput is true.
    if (!visible) {
      updateInputState()
    } else if (stopInput) {
      updateInputState()
    }

    if (visible) {
      // The reader's AI character is the story's author character (role 1) the repository keeps.
      val aiCharacterData = storyViewModel.storyRepository.authorCharacter

      // With no author character the previous binding stays, and a matching uuid skips rebinding.
      if (aiCharacterData == null) {
        return
      } else if (aiCharacterData.uuid == aiCharacter?.uuid) {
        return
      }

      aiCharacter = aiCharacterData
      bindAiChat(aiCharacterData)
    }
  }

  /** The name StoryBottomBarComponent calls (as the v1 reader's component). */
  fun updateVisibility(visible: Boolean, preferExitChat: Boolean) = setAiChatVisible(visible, preferExitChat)

  fun bindAiChat(aiCharacter: CharacterBean) {
    // The thumbnail is requested at avatarSize, which is 40 dp converted to pixels.
    val uri = ApiUrl.Image.thumbnailUrl(avatarSize, aiCharacter.avatarUuid)
    binding.avatarView.setImageURI(uri)
    binding.avatarView.setOnClickListener(ItemClickListener3(this, aiCharacter, 23.toByte()))
  }
}
