/*
 * Fills one collection card from a ProfileHeader: cover thumbnail, a type label, cover text, name,
 * story count, word count or duration, the writers' avatars and an optional status. Each section
 * sets visibility on both branches, because recycled holders keep whatever the previous bind left.
 */
package com.velvoto.crucio.ui.ugc.collectionlist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcCollectionListBinding
import composite.ProfileHeader
import text.format.TimeFormatter
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.DimenUtils

class UgcCollectionPageViewHolder(val binding: ItemUgcCollectionListBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): UgcCollectionPageViewHolder {
            val binding = ItemUgcCollectionListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return UgcCollectionPageViewHolder(binding)
        }
    }

    /**
     * Resolved once per holder from a dimension resource, so every thumbnail request asks for the
     * cover's pixel size.
     */
    private val imageSize: Int = DimenUtils.getPixelSize(App.context, R.dimen.ugc_collection_cover)

    fun bind(ugcCollectionComposite: ProfileHeader, isShowStatus: Boolean) {
        // CollectionCover
        binding.coverView.setImageURI(ImageUrlHelper.buildThumbUrl(ugcCollectionComposite.collection.coverUuid, imageSize))

        // CollectionLabel
        if (ugcCollectionComposite.collection.contracted) {
            // Only one label is shown, in priority order. Contracted wins over short story, which
            // wins over video. A contracted short story therefore gets the contracted label.
            binding.typeView.visibility = View.VISIBLE
            binding.typeView.text = "签约"
        } else if (ugcCollectionComposite.isShortStory) {
            binding.typeView.visibility = View.VISIBLE
            binding.typeView.text = "短篇"
        } else if (ugcCollectionComposite.isVideo) {
            binding.typeView.visibility = View.VISIBLE
            binding.typeView.text = "视频番"
        } else {
            binding.typeView.visibility = View.GONE
        }

        // CollectionCoverText
        val coverText = ugcCollectionComposite.collection.coverText
        // Both null and empty cover text hide the view, so a blank string never leaves an empty
        // badge.
        if (coverText.isNullOrEmpty()) {
            binding.coverTextView.visibility = View.GONE
        } else {
            binding.coverTextView.visibility = View.VISIBLE
            binding.coverTextView.text = coverText
        }

        // CollectionName
        val name = ugcCollectionComposite.collection.name
        // Collections with a null or empty name show a fallback string resource.
        binding.nameView.text = if (name.isNullOrEmpty()) App.context.getString(R.string.ugc_collection_empty_name) else name

        // CollectionStoryCount
        binding.storyCountView.text = if (ugcCollectionComposite.isShortStory) {
            // Short stories get a fixed count text with no number. Other collections format
            // storyCount into the resource.
            App.context.getString(R.string.ugc_collection_short_story_count)
        } else {
            App.context.getString(R.string.ugc_collection_story_count, ugcCollectionComposite.collection.storyCount)
        }

        // CollectionWordCount
        binding.wordCountView.text = if (ugcCollectionComposite.isShortStory) {
            // For a short story the raw word count is followed by a suffix character. For example,
            // 1200 words gives "1200" plus that character.
            ugcCollectionComposite.collection.wordCount.toString() + "字"
        } else if (ugcCollectionComposite.isVideo) {
            // Video collections show their duration as formatted by TimeFormatter instead of a
            // word count.
            TimeFormatter.formatDuration(ugcCollectionComposite.collection.videoDuration)
        } else {
            App.context.getString(R.string.chapter_word_and_dialog_count, ugcCollectionComposite.collection.wordCount, ugcCollectionComposite.collection.dialogCount)
        }

        // CollectionWriters
        bindWriters(ugcCollectionComposite)

        // Status
        val isShortStory = ugcCollectionComposite.isShortStory
        binding.statusView.apply {
            // Status is shown only when the adapter asked for it and the collection is not a short
            // story. toBeContinued picks between the two status strings.
            if (isShowStatus && !isShortStory) {
                visibility = View.VISIBLE
                text = if (ugcCollectionComposite.collection.toBeContinued) {
                    App.context.getString(R.string.home_status_to_be_continued)
                } else {
                    App.context.getString(R.string.home_status_completed)
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun bindWriters(ugcCollectionComposite: ProfileHeader) {
        // Writers with a null avatarUuid are dropped, so they count neither toward showing the row
        // nor toward the more-than-one check below.
        val avatarUuids = ugcCollectionComposite.writers.mapNotNull { it.avatarUuid }

        if (avatarUuids.isNotEmpty()) {
            binding.writerLayout.visibility = View.VISIBLE
            binding.avatarListView.setAvatars(avatarUuids)
            // With two or more avatars the text comes from coWriterCount(), not from
            // avatarUuids.size. With exactly one, the author's remark or name is shown.
            binding.writerNameView.text = if (avatarUuids.size > 1) {
                App.context.getString(R.string.ugc_collection_co_writer_name_and_count, ugcCollectionComposite.coWriterCount())
            } else {
                ugcCollectionComposite.author.getRemarkOrName()
            }
        } else {
            // If no writer has an avatar, the whole writer row is hidden.
            binding.writerLayout.visibility = View.GONE
        }
    }
}
