/*
 * Fills one row with an AI character's avatar, name and description. The name gets a grey fixed
 * suffix when the character's visibility is "private", and the description view is hidden when
 * there is none.
 */
package com.velvoto.crucio.ui.ai.profile.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiProfileRowBinding
import com.velvoto.crucio.network.api.base.ApiUrl
import unnamed.DimensionUtils
import unnamed.AiCharacter

class AiProfileRowViewHolder(val binding: ItemAiProfileRowBinding) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DimensionUtils.dp(50)

    fun bind(aiCharacter: AiCharacter) {
        binding.avatarView.setImageURI(ApiUrl.Image.getImageUrl(aiCharacter.avatarImageUuid, avatarSize))

        val spannableStringBuilder = SpannableStringBuilder().apply {
            append(aiCharacter.name)
            // This is an exact, case-sensitive match, so any other value, including null, shows
            // the plain name.
            if (aiCharacter.visibility == "private") {
                val privateColor = ContextCompat.getColor(binding.root.context, R.color.material_grey_500)
                val foregroundColorSpan = ForegroundColorSpan(privateColor)
                // This is the length before the suffix is appended, so the span covers only the
                // suffix; for a three-character name the span runs from 3 to 7.
                val privateStartIndex = length
                append("（私密）")
                setSpan(foregroundColorSpan, privateStartIndex, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        // Copies the builder into an immutable spanned text before assigning it.
        binding.subtitleText.text = SpannedString(spannableStringBuilder)

        val description = aiCharacter.desc
        // Visibility is set in both branches because holders are reused; a row hidden for an empty
        // description must be shown again for the next item that has one.
        if (description.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = description
        }
    }

    companion object Creator {
        fun create(parent: ViewGroup): AiProfileRowViewHolder {
            val binding = ItemAiProfileRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AiProfileRowViewHolder(binding)
        }
    }
}
