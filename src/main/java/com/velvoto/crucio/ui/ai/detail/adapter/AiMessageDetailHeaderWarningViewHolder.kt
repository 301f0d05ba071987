/*
 * Builds the warning row's text and click handling once, in init, because the row shows no
 * per-item data. The text ends in an underlined phrase. Tapping anywhere on the text view opens
 * the convention URL from ApiUrls in WebViewActivity. The activity is started from the Activity
 * that AppInfo.findActivity resolves from the row's context.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemAiMessageHeaderWarningBinding
import com.velvoto.crucio.feature.web.WebViewActivity
import app.network.ApiUrls
import com.velvoto.crucio.base.tools.os.AppInfo

class AiMessageDetailHeaderWarningViewHolder(binding: ItemAiMessageHeaderWarningBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.textView.setOnClickListener {
            // The convention page, as the feature/ai/detail warning row opens it.
            WebViewActivity.start(AppInfo.findActivity(binding.root.context), ApiUrls.getAiConventionUrl(), false)
        }

        binding.textView.text = buildSpannedString {
            append("内容由AI生成，请遵守")
            underline {
                append("平台自律公约")
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): AiMessageDetailHeaderWarningViewHolder {
            // Inflates without attaching to the parent, because RecyclerView adds the item view
            // itself.
            val binding = ItemAiMessageHeaderWarningBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            return AiMessageDetailHeaderWarningViewHolder(binding)
        }
    }
}
