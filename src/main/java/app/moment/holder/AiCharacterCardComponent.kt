/*
 * Binds one feed row that shows an AI character card with a like bar. bind passes the composite's
 * clip to an AiCharacterCard that is created on first use, writes the clip's like count into the
 * like controller, and sends the controller's long press to the row's own long-click handling. A
 * tap on the row calls the page jumper's onShareClick with the clip, and the same listener is
 * handed to the card.
 */
package app.moment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.DisplayConfig
import app.feed2.MomentComposite
import app.like.CommonLikeController
import app.model.CharacterInfo
import app.page.NoOpPageJumper
import com.velvoto.crucio.databinding.IncludeMomentFeedAiCharacterCardBinding
import textformat.NumberFormatter

class AiCharacterCardComponent(
    private val binding: IncludeMomentFeedAiCharacterCardBinding,
    private val holder: RecyclerView.ViewHolder,
    private val config: DisplayConfig
) {
    private val likeComponent = CommonLikeController(binding.likeLayout, 2)
    /**
     * Created on the first bind and reused for every later bind of this row.
     */
    private var aiCharacterComponent: AiCharacterCard? = null

    private fun bindAiCharacter(momentComposite: MomentComposite, showStoryListener: (CharacterInfo) -> Unit) {
        val component = aiCharacterComponent ?: AiCharacterCard(binding.aiCharacterCardLayout).apply {
            aiCharacterComponent = this
        }
        component.bindAiCharacter(momentComposite.clip, showStoryListener)
    }

    private fun bindLikeCount(aiCharacter: CharacterInfo?) {
        // A null clip shows as the formatted value of 0.
        likeComponent.setLikeCount(with(NumberFormatter) { (aiCharacter?.likeCount ?: 0L).longToText() })
    }

    private fun bindLikeLongClick(momentComposite: MomentComposite) {
        likeComponent.bindMomentComposite(momentComposite, config) {
            performItemLongClick()
        }
    }

    private fun performItemLongClick() {
        holder.itemView.performLongClick()
    }

    fun bind(momentComposite: MomentComposite, callback: NoOpPageJumper) {
        bindAiCharacter(momentComposite, callback.onShareClick)
        bindLikeCount(momentComposite.clip)
        bindLikeLongClick(momentComposite)

        holder.itemView.setOnClickListener { v -> onCardClick(momentComposite, callback, v) }
    }

    private fun onCardClick(momentComposite: MomentComposite, callback: NoOpPageJumper, v: View) {
        // With a null clip the row tap does nothing.
        momentComposite.clip?.let {
            callback.onShareClick(it)
        }
    }
}
