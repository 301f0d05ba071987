/*
 * Shows a fixed warning row in the AI message detail list. The row is a button whose notice text
 * has its second phrase underlined, and tapping it opens the convention page from ApiUrls in
 * WebViewActivity. Nothing is bound per item, so all setup runs once in init.
 */
package com.velvoto.crucio.feature.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.databinding.ItemAiMessageHeaderWarningBinding
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls

internal class AiMessageDetailWarningViewHolder(binding: ItemAiMessageHeaderWarningBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.button.setOnClickListener {
            // The activity is resolved from the row's context only when the button is clicked, so
            // the holder never keeps an activity reference.
            WebViewActivity.start(AppInfo.findActivity(binding.root.context), ApiUrls.getAiConventionUrl(), false)
        }
        binding.button.text = buildSpannedString {
            append("内容由AI生成，请遵守")
            underline {
                append("平台自律公约")
            }
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): AiMessageDetailWarningViewHolder {
            return AiMessageDetailWarningViewHolder(
                ItemAiMessageHeaderWarningBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
