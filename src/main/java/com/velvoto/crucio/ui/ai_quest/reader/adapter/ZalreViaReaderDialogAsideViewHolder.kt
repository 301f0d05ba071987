/*
 * Renders an aside dialog line as styled text, with an optional read-percent badge. bind trims the
 * dialog text, splits it with DialogSegment.parse, appends plain segments unchanged and highlight
 * segments in a half-transparent copy of the text view's own color, then sets the result as an
 * immutable SpannedString.
 */
package com.velvoto.crucio.ui.ai_quest.reader.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemAiGameDialogAsideBinding

import l8.DialogSegment

import p8.DialogItem
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderAdapter

class ZalreViaReaderDialogAsideViewHolder(val binding: ItemAiGameDialogAsideBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: DialogItem, dialogItemCallback: ZalreViaReaderAdapter.Callback?) {
        val raw = model.dialog.text?.trim().orEmpty()
        val segments = DialogSegment.parse(raw)
        // Alpha 127 of 255 is roughly half; a default color of 0xFF333333 becomes 0x7F333333. It
        // is read on every bind, so it follows the text view's current default color.
        val stripColor = ColorUtils.setAlphaComponent(binding.textView.textColors.defaultColor, 127) // 50% alpha
        val historyAsideSpeakerUuid = model.readPercent
        // The badge is hidden or shown on every bind, so a recycled holder never keeps a badge
        // from an earlier item.
        binding.readPercentView.isVisible = historyAsideSpeakerUuid != null
        if (historyAsideSpeakerUuid != null) {
            binding.readPercentView.bind(historyAsideSpeakerUuid)
        }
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
                    // The span covers only the text just appended, from the length before the
                    // append to the length after it.
                    spannableStringBuilder.setSpan(span, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The copy freezes the builder's text and spans, so later edits to the builder do not
        // reach the view.
        binding.textView.text = SpannedString(spannableStringBuilder)
    }

    companion object Factory {
        fun create(parent: ViewGroup): ZalreViaReaderDialogAsideViewHolder {
            val binding = ItemAiGameDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZalreViaReaderDialogAsideViewHolder(binding)
        }
    }
}
