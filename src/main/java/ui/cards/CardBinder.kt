/*
 * Fills one card item's three buttons from a CardComposite and switches all three on or off
 * together. The story name goes on the third button. The optional button text goes on the first
 * button. The title, with an optional colored tag, goes on the second button.
 */
package ui.cards

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeCardsItemBinding
import unnamed.CardComposite

class CardBinder(val binding: IncludeCardsItemBinding) {
    fun bind(cardComposite: CardComposite) {
        binding.thirdButton.text = cardComposite.storyItem.name

        // A null or empty text hides the first button with isGone, so it takes no layout space.
        if (!cardComposite.buttonText.isNullOrEmpty()) {
            binding.firstButton.isVisible = true
            binding.firstButton.text = cardComposite.buttonText
        } else {
            binding.firstButton.isGone = true
        }

        binding.secondButton.text = SpannableStringBuilder().apply {
            append(cardComposite.title)
            // When there is a tag, it follows two spaces and is colored v5_So. The title alone is
            // used otherwise.
            if (cardComposite.tagText.isNotEmpty()) {
                append("  ")
                val color = ContextCompat.getColor(binding.secondButton.context, R.color.v5_So)
                val span = ForegroundColorSpan(color)
                // Position marks where the tag starts, so the span covers only the tag. For
                // example, title "Ab" plus two spaces gives position 4, and tag "New" ends at 7,
                // so the span is [4,7).
                val position = length
                append(cardComposite.tagText)
                setSpan(span, position, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.let { SpannedString(it) }
    }

    fun setAvailable(available: Boolean) {
        // All three buttons change together, so a card is never partly enabled.
        binding.thirdButton.isEnabled = available
        binding.firstButton.isEnabled = available
        binding.secondButton.isEnabled = available
    }
}
