/*
 * Lists search suggestion strings, tinting the first case-insensitive keyword match in the accent
 * color and giving each row a click dispatcher carrying its text.
 */
package com.velvoto.crucio.feature.search.suggestion

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchSuggestionBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import com.velvoto.theme.R
import java.util.Locale
import unnamed.CallbackDispatcher
import unnamed.ClickDispatcher2

/**
 * 搜索建议列表适配器，支持关键字高亮匹配展示
 */
class SearchSuggestionAdapter : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    /**
     * Read at bind time, so a change shows only after items are rebound; null or empty turns
     * highlighting off.
     */
    var keyword: String? = null
    var listener: CallbackDispatcher? = null

    override fun getItemCount(): Int {
        return items.ifEmpty { return 0 }.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemSearchSuggestionBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SearchSuggestionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textViewHolder = holder as SearchSuggestionViewHolder
        val text = items[position]
        val query = keyword
        textViewHolder.binding.textView.text = if (query.isNullOrEmpty()) {
            text
        } else {
            val spannable = SpannableString(text)
            // Both sides are lowercased with a fixed locale so matching does not follow
            // device-specific case rules; e.g. keyword "ap" in "Apple pie" gives index 0.
            val index = text.lowercase(Locale.ENGLISH).indexOf(query.lowercase(Locale.ENGLISH))
            if (index != -1) {
                // Only the first match is tinted, from index up to index plus keyword length, so
                // "ap" colors "Ap".
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(textViewHolder.itemView.context, R.color.v5_control_accent)),
                    index,
                    index + query.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            spannable
        }
        // Set on every bind so a recycled row dispatches its current text.
        textViewHolder.itemView.setOnClickListener(ClickDispatcher2(this, text, 15.toByte()))
    }
}
