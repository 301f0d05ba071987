/*
 * Renders a command dialog line as text, with highlighted parts drawn faded. For an "options"
 * dialog it shows the text of the chosen option; for every other type it shows the dialog's own
 * text. The text then goes through the same segment parsing and half-alpha highlight styling as
 * the aside holder.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameDialogCommandBinding

import l8.DialogSegment

import p8.DialogItem

class ZalreViaReaderDialogCommandViewHolder(val binding: ItemAiGameDialogCommandBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DialogItem) {
        // The chosen option is the first one whose uuid equals selectedOptionUuid; if none
        // matches, or its text is null, an empty string is rendered.
        val raw = if (model.dialog.type == "options") {
            model.dialog.aiOptions.firstOrNull { it.uuid == model.dialog.selectedOptionUuid }?.text?.trim().orEmpty()
        } else {
            model.dialog.text?.trim().orEmpty()
        }

        val segments = DialogSegment.parse(raw)
        // Alpha 127 keeps the default text color at about half opacity for highlighted segments.
        val stripColor = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127) // 50% alpha
        val spannableStringBuilder = SpannableStringBuilder()
        for (segment in segments) {
            when (segment) {
                is DialogSegment.PlainSegment -> {
                    spannableStringBuilder.append(segment.text)
                }

                is DialogSegment.HighlightSegment -> {
                    val span = ForegroundColorSpan(stripColor)
                    val start = spannableStringBuilder.length
                    spannableStringBuilder.append(segment.text)
                    spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // Passing an empty string through parse and the loop still sets a value, so a recycled
        // view is always overwritten.
        binding.textView.text = SpannedString(spannableStringBuilder)
    }

    companion object Factory {
        fun create(parent: ViewGroup): ZalreViaReaderDialogCommandViewHolder {
            val binding = ItemAiGameDialogCommandBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaReaderDialogCommandViewHolder(binding)
        }
    }
}
