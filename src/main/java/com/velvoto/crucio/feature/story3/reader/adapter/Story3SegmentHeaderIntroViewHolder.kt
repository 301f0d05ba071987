/*
 * Holds the header intro row's binding, along with a regex matching one or more line breaks in a
 * row, either LF or CRLF.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStory3SegmentHeaderIntroBinding

class Story3SegmentHeaderIntroViewHolder(private val binding: ItemStory3SegmentHeaderIntroBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        private val newlineRegex = "(\r?\n)+".toRegex()
    }
}
