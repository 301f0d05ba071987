/*
 * Binds story items into the cells of the two-row horizontal story grid. Each bind fills the
 * cover, title, up to three tags, intro, writer avatars and author text. It then builds tracking
 * params for the item and hands the same params to both the tracking view and the click listener.
 * Every item is expected to be a FeedItem4.StoryModel and every holder an
 * Index2StoryHorizontalTwoRowsChildViewHolder; any other type fails the casts.
 */
package com.velvoto.crucio.feature.index2.adapter.row

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import com.velvoto.theme.R
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.FeedItem4
import unnamed.ProfileNavigator
import unnamed.StoryCardClickListener
import unnamed.ViewUtils2

class Index2StoryHorizontalTwoRowsAdapter : BaseRecyclerAdapter<FeedItem4, RecyclerView.ViewHolder>() {

    /**
     * Optional fixed width applied to every cell; while null, each cell keeps the width its layout
     * gives it.
     */
    var offset: Int? = null

    override fun getItemCount(): Int = items.size

    /**
     * All content is set here, in the payload overload that RecyclerView calls for each bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // onCreateViewHolder builds only this holder type, so the cast holds for every holder this
        // adapter creates.
        holder as Index2StoryHorizontalTwoRowsChildViewHolder
        super.onBindViewHolder(holder, position, payloads)
        offset?.let {
            ViewUtils2.setViewWidth(it, holder.itemView)
        }
        val storyComposite = (items[position] as FeedItem4.StoryModel).composite
        // Params are derived from trackInfo on every bind and shared by the exposure binding and
        // the click handler below, so both report the same values.
        val params = DimenUtils.copyConfig(trackInfo)
        val collection = storyComposite.collection
        val binding = holder.binding
        val writers = storyComposite.writers

        // 封面
        binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.coverUuid))

        // 故事名
        binding.titleView.apply {
            text = collection.name
            setTextColor(ContextCompat.getColor(context, R.color.theme_text_80))
        }

        // 标签列表
        val tagNames = collection.tagNames
        // A null list and an empty list both hide the tag view.
        if (!tagNames.isNullOrEmpty()) {
            binding.tagView.visibility = View.VISIBLE
            // At most three tags are shown; a list of five tags keeps only the first three.
            val tags = if (tagNames.size > 3) {
                tagNames.subList(0, 3)
            } else {
                tagNames
            }
            val builder = SpannableStringBuilder()
            tags.forEachIndexed { index, tagName ->
                builder.append(tagName)
                val next = index + 1
                // A separator goes in only before a non-empty next tag: for tags "A", "", "B" the
                // builder gets "A", then "", then " / ", then "B", giving "A / B".
                if (next < tags.size && !tags[next].isNullOrEmpty()) {
                    builder.append(" / ")
                }
            }
            CommonUtils2.setSpannedText(builder, binding.tagView)
        } else {
            binding.tagView.visibility = View.GONE
        }

        // 描述
        binding.descView.apply {
            text = storyComposite.getIntro()
            setTextColor(ContextCompat.getColor(context, R.color.theme_text_60))
        }

        // 头像列表
        if (!writers.isNullOrEmpty()) {
            binding.avatarLayout.visibility = View.VISIBLE
            // Writers without an avatar uuid are dropped, so fewer avatars than writers can be
            // shown.
            binding.avatarLayout.setAvatars(ArrayList(writers.mapNotNull {
                it.avatarUuid
            }))
        } else {
            binding.avatarLayout.visibility = View.GONE
        }

        // 作者文字
        binding.authorTextView.text = storyComposite.authorText

        // 背景区域埋点
        params.putCollectionStory(collection, storyComposite.story, holder.bindingAdapterPosition)
        ProfileNavigator.bind(binding.trackEventView, params)

        // 背景区域点击事件
        // The click records the same params used for exposure tracking.
        holder.itemView.setOnClickListener(StoryCardClickListener(params, holder, storyComposite, 1))
    }

    /**
     * This overload only performs the cast; binding happens in the payload overload above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Index2StoryHorizontalTwoRowsChildViewHolder
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Index2StoryHorizontalTwoRowsChildViewHolder(ItemIndex2ModuleStoryHorizontalTwoRowsChildBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
