/*
 * Fills one collection search-result row from a Collection2Composite. Offline or locked entries
 * are dimmed and show a status text. The cover's dominant color serves as the image placeholder,
 * the label background and the color strip. The description is cleaned once and cached in
 * composite.title, so later binds of the same composite reuse it. The cover pixel size is read
 * once per holder.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemSearchCollectionBinding
import unnamed.Collection2Composite
import unnamed.UiHelper
import app.util2.getDimenPixelSize as dimensionPixelSize
import unnamed.dpToPx
import unnamed.CommonUtils2
import com.velvoto.crucio.tools.media.setPlaceholderColor

open class SearchResultCollectionViewHolder(val binding: ItemSearchCollectionBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once when the holder is created and reused for every cover URL it requests.
     */
    private val coverSize = binding.root.context.dimensionPixelSize(R.dimen.cover_size_90)

    fun bindItem(composite: Collection2Composite) {
        val collection = composite.collection
        // True only for a non-null collection that is offline or locked, so a null collection
        // counts as available.
        val isUnavailable = collection?.run { isOffline || isLocked } == true

        binding.rootView.children.forEach {
            // The status layout stays at full opacity so its text remains readable over the dimmed
            // row.
            if (it.id != binding.statusLayout.id) {
                it.alpha = if (isUnavailable) 0.3f else 1f
            }
        }

        binding.statusView.isVisible = isUnavailable
        // Offline is checked before locked, so a collection that is both shows the offline text.
        binding.statusView.text = when {
            collection == null -> ""
            collection.isOffline -> App.getContext().getString(R.string.collection_offline)
            collection.isLocked -> App.getContext().getString(R.string.collection_locked)
            else -> ""
        }

        // 封面及背景色
        val coverUuid = collection.coverUuid
        val color = collection.coverDominantColor
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, coverUuid))
        binding.coverView.setPlaceholderColor(color)

        // name
        binding.nameView.text = collection.name

        // 优先使用缓存，其次整理作品简介，否则使用描述
        binding.descView.text = composite.title ?: collection.intro?.takeIf { it.isNotEmpty() }?.let { intro ->
            val builder = StringBuilder()
            // Runs of line breaks, CRLF included, collapse to one "\n": "a\r\n\r\nb" becomes
            // "a\nb" before splitting.
            val lines = intro.replace("(\r?\n)+".toRegex(), "\n")
                .split("\n".toRegex())
                .toTypedArray()
            lines.forEach { item ->
                val trimItem = item.trim { it <= ' ' }
                if (trimItem.isNotEmpty()) {
                    // The separator goes before each kept line after the first, so a blank last
                    // line leaves no trailing newline, as in "a\n \n" giving "a".
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(trimItem)
                }
            }
            val result = builder.toString()
            // The cached value is non-null even when every line was blank, so that composite keeps
            // "" and does not fall back to desc; the desc fallback is used only when intro is null
            // or empty.
            composite.title = result
            result
        } ?: composite.also { it.title = collection.desc ?: "" }.title

        // 题材标签
        val labelName = composite.getTypeLabel()?.takeIf { it.isNotEmpty() }
        // The label is shown only when it is non-null and non-empty; otherwise the view is removed
        // from layout.
        if (labelName != null) {
            CommonUtils2.setVisibleText(binding.interactionTypeView, 0, labelName)
            val r = dpToPx(8f)
            // This gives a pill with an 8dp corner radius, tinted with the cover's dominant color.
            binding.interactionTypeView.background = UiHelper.createTintedShapeDrawable(r, color)
        } else {
            binding.interactionTypeView.isGone = true
        }

        // 连载状态
        binding.stateView.text = binding.root.context.getString(if (collection.toBeContinued) {
            R.string.collection_state_to_be_continued
        } else {
            R.string.collection_state_completed
        })

        binding.colorView.setBackgroundColor(UiHelper.adjustHexColor(color))

        // 标签
        val tags = composite.tags
        if (tags.isEmpty()) {
            binding.tagsView.isGone = true
        } else {
            binding.tagsView.isVisible = true
            binding.tagsView.text = tags.run {
                // At most three tags are joined with " / ", and the trailing separator is removed
                // after the fold: [A, B, C, D] gives "A / B / C".
                if (size > 3) {
                    subList(0, 3)
                } else {
                    this
                }
            }.fold(StringBuilder()) { builder, value ->
                builder.append(value.name).append(" / ")
            }.toString().removeSuffix(" / ")
        }

        // 作者头像
        binding.avatarListLayout.setAvatars(ArrayList(composite.writers.map { it.avatarUuid }))
        binding.authorView.text = composite.getAuthorText()
    }
}
