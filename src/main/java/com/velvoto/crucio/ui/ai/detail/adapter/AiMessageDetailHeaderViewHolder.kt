/*
 * Builds the header row's view holder. The factory inflates the layout, and construction fills the
 * text view with a notice whose last phrase is underlined. Tapping the text opens the
 * self-regulation policy URL in WebViewActivity. The content never changes, so it is set once in
 * init and never rebound.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView

import app.network.ApiUrls
import com.velvoto.crucio.databinding.ItemAiMessageDetailHeaderBinding
import com.velvoto.crucio.feature.web.WebViewActivity
import com.velvoto.crucio.base.tools.os.AppInfo

class AiMessageDetailHeaderViewHolder(
    binding: ItemAiMessageDetailHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): AiMessageDetailHeaderViewHolder {
            val binding = ItemAiMessageDetailHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
            return AiMessageDetailHeaderViewHolder(binding)
        }

        /**
         * Resolves the activity from the row's context and passes it, together with the
         * self-regulation URL and false, to WebViewActivity.start.
         */
        private fun openPolicy(binding: ItemAiMessageDetailHeaderBinding, view: View) {
            WebViewActivity.start(
                AppInfo.findActivity(binding.root.context),
                ApiUrls.selfRegulationUrl,
                false,
            )
        }
    }

    init {
        // The listener covers the whole text view, not only the underlined phrase.
        binding.textView.setOnClickListener { openPolicy(binding, it) }
        binding.textView.text = buildSpannedString {
            append("内容由AI生成，请遵守")
            // Only this second segment gets the UnderlineSpan, so just the policy name appears
            // underlined.
            inSpans(UnderlineSpan()) {
                append("平台自律公约")
            }
        }
    }
}
