/*
 * Binds AI skin draft records into list cards on top of a paging diff adapter. onCreateViewHolder
 * inflates the card, and onBindViewHolder casts holder and item, picks a cover, fills name and
 * description with fallback text and derives a status label from the drafts and item fields. Each
 * card click goes to a MultiActionClickListener2 built from this adapter and the item.
 */
package com.velvoto.crucio.feature.ai.skin.draft.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiSkinDraftBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AiSkinBean
import unnamed.DimenUtils
import unnamed.DispatchingCallback
import unnamed.MultiActionClickListener2

class AiSkinDraftAdapter : PageRecyclerDiffAdapter3<Any, RecyclerView.ViewHolder>() {
    /**
     * Returned by createConcatConfig so this adapter joins a ConcatAdapter with the paging
     * loader's default settings.
     */
    private val config = PageLoaderAdapter.defaultConfig

    var listener: DispatchingCallback? = null

    override fun createConcatConfig(): ConcatAdapter.Config {
        return config
    }

    /**
     * Every position reports the same layout id, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_ai_skin_draft
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiSkinDraftViewHolder
        val coverWidth = holder.coverWidth
        val item = getItem(position) as AiSkinBean
        val binding = holder.binding

        val imageUuid = item.imageUuid
        val drafts = item.drafts

        val name = item.name
        val desc = item.desc

        // One pass over drafts: firstImage keeps the first non-empty draft imageUuid, and
        // hasGenerating turns true when any draft's imageUuid is null; an empty-string id sets
        // neither. Drafts [null, "b1", "c1"] give firstImage "b1" and hasGenerating true.
        var firstImage: String? = null
        var hasGenerating = false
        if (drafts?.isNotEmpty() == true) {
            for (bean in drafts) {
                if (firstImage.isNullOrEmpty() && bean.imageUuid?.isNotEmpty() == true) {
                    firstImage = bean.imageUuid
                }
                if (bean.imageUuid == null) {
                    hasGenerating = true
                }
            }
        }

        val imageUrl = if (!firstImage.isNullOrEmpty()) {
            ApiUrl.Image.buildUrlOn(firstImage, coverWidth)
        } else {
            ApiUrl.Image.buildUrlOn(imageUuid, coverWidth)
        }
        // The Uri.EMPTY branch replaces the image a recycled holder may still show.
        if (!imageUrl.isNullOrEmpty()) {
            binding.coverView.setImageURI(imageUrl)
        } else if (hasGenerating) {
            DimenUtils.setImageResourceByWrapGrayscale(binding.coverView, R.drawable.ic_ai_generate_loading_3_4)
        } else {
            binding.coverView.setImageURI(Uri.EMPTY)
        }

        binding.nameView.text = name.orEmpty().ifEmpty { "未知皮肤" }
        binding.descView.text = desc.orEmpty().ifEmpty { "请补充简介" }

        // Only the item's own imageUuid counts here, not draft images. The when takes the first
        // match, so a generating draft outranks pending drafts, a generating video or complete
        // fields.
        val completed = !imageUuid.isNullOrEmpty() && !name.isNullOrEmpty() && !desc.isNullOrEmpty()
        binding.stateView.text = when {
            hasGenerating -> "形象生成中"
            drafts?.isNotEmpty() == true -> "形象待选择"
            item.isVideoGenerating == true -> "梦幻立绘生成中"
            completed -> "可提交"
            else -> "待完善"
        }

        holder.itemView.setOnClickListener(MultiActionClickListener2(this, item, 21.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAiSkinDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiSkinDraftViewHolder(binding)
    }
}
