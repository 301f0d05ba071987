/*
 * Shows or hides a moment's AI character card. A null character hides the whole card. Otherwise
 * the avatar, name and optional description are bound, and taps are passed on with the bound
 * character.
 */
package app.moment.holder

import android.view.View
import app.model.CharacterInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeMomentAiCharacterCardBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import app.util2.getDimenPixelSize

class AiCharacterCard(val binding: IncludeMomentAiCharacterCardBinding) {
    /**
     * Resolved once from the application context when the card is built, then reused for every
     * avatar URL this card requests.
     */
    private val avatarSize = App.getContext().getDimenPixelSize(R.dimen.moment_player_avatar_size)

    fun bindAiCharacter(aiCharacter: CharacterInfo?, aiClickListener: ((CharacterInfo) -> Unit)? = null) {
        if (aiCharacter == null) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
        }

        // The listener is set again on every bind, so a tap reports the character from the latest
        // bind. A null listener leaves taps with no effect.
        binding.root.setOnClickListener { aiClickListener?.invoke(aiCharacter) }
        binding.avatarView.setImageURI(ApiUrl.Image.size42DpSmall(aiCharacter.avatarImageUuid, avatarSize))
        binding.nameView.text = aiCharacter.name

        // A null or empty description hides the view instead of showing blank space.
        if (aiCharacter.desc.isNullOrEmpty()) {
            binding.descView.visibility = View.GONE
        } else {
            binding.descView.visibility = View.VISIBLE
            binding.descView.text = aiCharacter.desc
        }
    }

    fun hide() {
        binding.root.visibility = View.GONE
    }
}
