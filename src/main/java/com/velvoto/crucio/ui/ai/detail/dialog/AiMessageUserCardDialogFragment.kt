/*
 * Shows one AI character as a bottom sheet card. newInstance serializes the CharacterComposite to
 * JSON under the "bundle_json" argument, so the fragment can be rebuilt from its arguments alone.
 * onViewCreated parses that JSON back. If the argument is missing, cannot be parsed or parses to
 * null, the sheet dismisses itself. Otherwise it sets the sheet background and fills the avatar,
 * name and intro through renderCharacter.
 */
package com.velvoto.crucio.ui.ai.detail.dialog

import aicharacter.CharacterComposite
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentAiMessageUserCardBinding
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import unnamed.ViewBindingDelegates
import density.DensityUtils
import app.image.ImageUrlBuilder as ImageUrlHelper

class AiMessageUserCardDialogFragment: BaseBottomSheetDialogFragment(R.layout.fragment_ai_message_user_card) {
    val binding by ViewBindingDelegates.viewBinding(this, FragmentAiMessageUserCardBinding::bind)
    /**
     * Pixel size of 80dp, given to the URL builder when requesting the avatar image.
     */
    val imageSize = DensityUtils.dpToPx(80)

    companion object {
        fun newInstance(characterComposite: CharacterComposite): AiMessageUserCardDialogFragment {
            val fragment = AiMessageUserCardDialogFragment()

            val bundle = Bundle()
            bundle.putString("bundle_json", JSON.toJSONString(characterComposite))

            fragment.arguments = bundle

            return fragment
        }
    }

    private fun renderCharacter(characterComposite: CharacterComposite) {
        binding.avatarImage.setImageURI(ImageUrlHelper.Image.getAvatarUrl(characterComposite.character.avatarUuid, imageSize))
        binding.thirdText.text = characterComposite.character.name
        binding.firstText.text = characterComposite.character.intro
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every failure here, whether a missing argument, malformed JSON or a null result, is
        // logged and becomes null.
        val character = runCatching {
            val characterJson = requireArguments().getString("bundle_json")
            requireNotNull(JSON.parseObject(characterJson, CharacterComposite::class.java))
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()

        if (character == null) {
            // Without valid data the sheet closes instead of showing empty fields. The state-loss
            // variant avoids an exception if the fragment's state has already been saved.
            dismissAllowingStateLoss()
            return
        }

        setSheetBackgroundColor(0xFF232323.toInt())

        renderCharacter(character)
    }
}
