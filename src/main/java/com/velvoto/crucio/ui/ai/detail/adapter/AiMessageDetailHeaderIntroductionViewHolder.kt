/*
 * Binds one introduction row: a bold label followed by the introduction in a faded form of the
 * view's own text color, capped at the adapter's line limit. A tap on the preview view is
 * forwarded to the introduction layout. The ellipsize listener set on each bind decides whether
 * that layout reacts. When the text is cut off, the layout passes the full introduction to the
 * callback; otherwise it loses its listener and stops being clickable.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageHeaderIntroductionBinding
import li.etc.skywidget.text.EllipsizeTextView

class AiMessageDetailHeaderIntroductionViewHolder(
    val binding: ItemAiMessageHeaderIntroductionBinding,
    private val maxLines: Int = Int.MAX_VALUE,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The limit is fixed per holder, so it is set once here; the default Int.MAX_VALUE leaves
        // the text uncapped.
        binding.introductionView.maxLines = maxLines

        binding.previewView.setOnClickListener {
            binding.introductionLayout.performClick()
        }
    }

    fun bindIntroduction(
        characterIntroduction: String?,
        callback: AiMessageDetailHeaderIntroductionAdapter.ItemCallback?,
    ) {
        // The preview entry is only offered while the text is truncated
        // The layout's text view is an EllipsizeTextView; the binding types it as a plain TextView.
        (binding.introductionView as EllipsizeTextView).ellipsizeListener = { isEllipsized: Boolean ->
            binding.previewView.isVisible = isEllipsized

            if (isEllipsized) {
                binding.introductionLayout.setOnClickListener {
                    callback?.onClick(characterIntroduction)
                }
            } else {
                binding.introductionLayout.setOnClickListener(null)
                // Removing the listener does not undo the clickable flag that setOnClickListener
                // switched on, so it is cleared explicitly.
                binding.introductionLayout.isClickable = false
            }
        }

        // An alpha of 204 out of 255 keeps the introduction at about 80% opacity of the layout's
        // default text color.
        val alphaTextColor = ColorUtils.setAlphaComponent(binding.introductionView.textColors.defaultColor, 204)

        binding.introductionView.text = buildSpannedString {
            bold {
                append("简介：")
            }
            color(alphaTextColor) {
                // With a null introduction only the label is shown.
                append(characterIntroduction ?: "")
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, maxLines: Int): AiMessageDetailHeaderIntroductionViewHolder {
            val binding = ItemAiMessageHeaderIntroductionBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return AiMessageDetailHeaderIntroductionViewHolder(binding, maxLines)
        }
    }
}
