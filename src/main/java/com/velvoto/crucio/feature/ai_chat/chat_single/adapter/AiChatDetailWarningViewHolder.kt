/*
 * Holds the warning row of the chat list, whose button shows a fixed notice with its second phrase
 * underlined. A tap on the button opens the convention page in a web view.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan

import androidx.recyclerview.widget.RecyclerView

import app.network.ApiUrls
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderWarningBinding
import com.velvoto.crucio.feature.web.WebViewActivity

class AiChatDetailWarningViewHolder(binding: ItemAiChatDetailHeaderWarningBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.run {
            setOnClickListener {
                // The hosting activity is looked up from the row's context on each tap, and the
                // page address is read from ApiUrls at that moment.
                WebViewActivity.start(AppInfo.findActivity(binding.root.context), ApiUrls.getAiConventionUrl(), false)
            }

            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("内容由AI生成，请遵守")

            val style = UnderlineSpan()
            // Start of the underlined part: the prefix's length, so the span covers exactly the
            // phrase appended next.
            val length = spannableStringBuilder.length

            spannableStringBuilder.append("平台自律公约")
            // The span runs from the end of the prefix to the new end of the builder; nothing is
            // appended afterwards, so the flag only fixes this range.
            spannableStringBuilder.setSpan(style, length, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            // A SpannedString is an immutable copy of the builder's text and spans.
            text = SpannedString(spannableStringBuilder)
        }
    }

    companion object
}
