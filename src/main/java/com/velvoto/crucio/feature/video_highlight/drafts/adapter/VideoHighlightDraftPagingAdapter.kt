/*
 * Binds paged draft models into draft rows. Each row shows a cover, an episode title, a
 * selected-dialog count, a description and a coloured status label, all derived from the draft's
 * status string. A row click passes the model to the caller's listener.
 */
package com.velvoto.crucio.feature.video_highlight.drafts.adapter

import android.net.Uri
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter

import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl

import unnamed.VideoHighlightDraftModel

class VideoHighlightDraftPagingAdapter(
    val itemClickListener: (VideoHighlightDraftModel) -> Unit = {},
) : SkyPagingAdapter<VideoHighlightDraftModel, RecyclerView.ViewHolder>(DataClassDiffCallback<VideoHighlightDraftModel> { it.story.uuid }) {

    companion object {
        const val defaultViewType = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return VideoHighlightDraftItemViewHolder.create(parent)
    }

    override fun bindItem(data: VideoHighlightDraftModel, holder: RecyclerView.ViewHolder, position: Int) {
        holder as VideoHighlightDraftItemViewHolder

        val draft = data.draft
        val binding = holder.binding
        // A null draft yields false for both flags, so the cover falls through to the empty image.
        val isInProgress = draft?.status == "in_progress"
        val isFailed = draft?.status == "failed"
        val coverUrl = data.video?.coverImageUuid?.let {
            ApiUrl.Image.avatarUrl(holder.coverSize, it)
        }
        // A real cover wins over the status placeholders. A failed draft that already has a cover
        // still shows that cover.
        if (!coverUrl.isNullOrEmpty()) {
            binding.coverView.setImageURI(coverUrl)
        } else if (isInProgress) {
            binding.coverView.setActualImageResource(R.drawable.ic_ai_generate_loading_3_4)
        } else if (isFailed) {
            binding.coverView.setActualImageResource(R.drawable.ic_ai_generate_failure_3_4)
        } else {
            binding.coverView.setImageURI(Uri.EMPTY)
        }

        // The story index is zero-based, so index 0 displays as 第1话.
        binding.titleView.text = "${data.collection.name} 第${data.story.index + 1}话"

        // With no draft or no dialog list, the count shows as 0.
        val selectedCount = draft?.dialogUuids?.size ?: 0
        binding.subtitleView.text = "已选${selectedCount}段对话"

        binding.descView.text = draft?.desc.orEmpty()
        // A null draft and any unlisted status both show the 待完善 label.
        binding.stateView.text = when (draft?.status) {
            "in_progress" -> "生成中"
            "ready" -> "可发布"
            "failed" -> "生成失败"
            "published" -> "已发布"
            else -> "待完善"
        }

        // Only in_progress and ready get distinct colours. Failed, published and unknown statuses
        // share the theme_text_80 colour.
        val stateColor = when (draft?.status) {
            "in_progress" -> 0xFF9DFF3E.toInt()
            "ready" -> ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.accent1_daynight)
            else -> ContextCompat.getColor(binding.root.context, com.velvoto.theme.R.color.theme_text_80)
        }
        binding.stateView.setTextColor(stateColor)

        holder.itemView.setOnClickListener {
            itemClickListener.invoke(data)
        }
    }
}
