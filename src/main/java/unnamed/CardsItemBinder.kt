/*
 * Fills one card row from a CardComposite: the card name as title, a source line shown only when
 * there is source text, and an expiry line whose wording depends on the card type, followed by the
 * composite's expiry label in red when that label is non-empty.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeCardsItemBinding
import com.velvoto.theme.R
import java.util.Date
import app.util3.formatDate

class CardsItemBinder(
    val binding: IncludeCardsItemBinding
) {
    fun bindCardItem(card: CardComposite) {
        val cardBean = card.card
        val titleTextView = binding.titleView
        val useButton = binding.expireTimeButton

        titleTextView.text = cardBean.name

        binding.sourceButton.let {
            // Only a null sourceText gives a null string here and hides the button; an empty
            // sourceText still produces the bare prefix, so the button is shown.
            val sourceText = cardBean.sourceText?.let { s -> "获取途径：$s" }

            if (sourceText.isNullOrEmpty()) {
                it.isVisible = false
            } else {
                it.isVisible = true
                val s = cardBean.sourceText
                it.text = s?.let { sp -> "获取途径：$sp" }
            }
        }

        val stringBuilder = SpannableStringBuilder()
        // Only type "milerex" gets the redeem-by wording; every other type, including null, gets
        // the valid-until wording.
        if (cardBean.type == "milerex") {
            stringBuilder.append("兑换期至：" + Date(cardBean.expireTime).formatDate("yyyy-MM-dd HH:mm"))
        } else {
            stringBuilder.append("有效期至：" + Date(cardBean.expireTime).formatDate("yyyy-MM-dd HH:mm"))
        }

        if (card.expiryLabel.isNotEmpty()) {
            stringBuilder.append("  ")

            // The start is taken after the two-space gap so only the label turns red; the date
            // part is 21 characters (a 5-character prefix plus a 16-character date), so the label
            // starts at index 23.
            val start = stringBuilder.length
            stringBuilder.append(card.expiryLabel)
            val color = ContextCompat.getColor(useButton.context, R.color.v5_red)
            stringBuilder.setSpan(ForegroundColorSpan(color), start, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        useButton.text = SpannedString(stringBuilder)
    }
}
