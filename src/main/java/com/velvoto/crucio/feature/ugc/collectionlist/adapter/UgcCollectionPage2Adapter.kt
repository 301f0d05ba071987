/*
 * Binds one UgcCompositeItem to each row of the collection list, with rows diffed by collection
 * uuid. bindItem sets every view on each call, showing or hiding each one, because holders are
 * recycled and would otherwise keep an earlier row's labels, colours and click handler. Which
 * labels appear depends on whether the item is a UgcResultSuccess or a UgcResultOther and on the
 * collection's short-form, video and contract flags.
 */
package com.velvoto.crucio.feature.ugc.collectionlist.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcCollectionListBinding
import com.velvoto.theme.R as ThemeR
import unnamed.CommonUtils2
import unnamed.TimeFormatter
import unnamed.UgcCompositeItem
import unnamed.UgcCompositeItem.UgcResultOther
import unnamed.UgcCompositeItem.UgcResultSuccess

/**
 * showStatus decides whether the completion state can appear; onItemClick receives the bound item
 * when its row is tapped.
 */
class UgcCollectionPage2Adapter(
    val showStatus: Boolean,
    val onItemClick: (UgcCompositeItem) -> Unit
) : SkyPagingAdapter<UgcCompositeItem, UgcCollectionPageViewHolder>(
    DataClassDiffCallback { item: UgcCompositeItem -> item.ugcComposite.ugcCollection.uuid }
) {
    companion object {
        const val DEFAULT_VIEW_TYPE: Int = 0
    }

    override fun bindItem(item: UgcCompositeItem, holder: UgcCollectionPageViewHolder, position: Int) {
        val collection = item.ugcComposite
        holder.binding.imageView.setImageURI(ApiUrl.Image.avatarUrl(holder.coverSize, collection.ugcCollection.coverUuid))

        // Type badge: the first matching case wins, so a UgcResultOther row always shows its fixed
        // label, even when the collection is also contracted, short-form or video. With none of
        // these cases the badge is hidden.
        if (item is UgcResultOther) {
            holder.binding.typeView.setVisibility(View.VISIBLE)
            holder.binding.typeView.setText("\u4e92\u52a8\u756a")
        } else if (collection.ugcCollection.isContracted) {
            holder.binding.typeView.setVisibility(View.VISIBLE)
            holder.binding.typeView.setText("\u7b7e\u7ea6")
        } else if (collection.ugcCollection.isShortForm) {
            holder.binding.typeView.setVisibility(View.VISIBLE)
            holder.binding.typeView.setText("\u77ed\u7bc7")
        } else if (collection.ugcCollection.type == "video") {
            holder.binding.typeView.setVisibility(View.VISIBLE)
            holder.binding.typeView.setText("\u89c6\u9891\u756a")
        } else {
            holder.binding.typeView.setVisibility(View.GONE)
        }

        // Status badge: for UgcResultOther rows only the offline flag counts, and the == true
        // check treats null as not offline. Other rows show coverText when it is non-empty.
        if (item is UgcResultOther) {
            if (item.info.isOnlineCollectionOffline == true) {
                CommonUtils2.setVisibleText(
                    holder.binding.ugcCollectionStatusView,
                    View.VISIBLE,
                    "\u5df2\u4e0b\u67b6"
                )
            } else {
                holder.binding.ugcCollectionStatusView.setVisibility(View.GONE)
            }
        } else if (!collection.ugcCollection.coverText.isNullOrEmpty()) {
            CommonUtils2.setVisibleText(
                holder.binding.ugcCollectionStatusView,
                View.VISIBLE,
                collection.ugcCollection.coverText
            )
        } else {
            holder.binding.ugcCollectionStatusView.setVisibility(View.GONE)
        }

        val wordCount = collection.ugcCollection.wordCount
        val storyCount = collection.ugcCollection.storyCount

        // A null or empty name falls back to the placeholder string resource.
        val titleName = collection.ugcCollection.name?.takeIf { it.isNotEmpty() }
            ?: holder.binding.root.context.getString(R.string.publish_empty_collection_name)

        holder.binding.titleView.setText(titleName)

        // UgcResultOther titles use the accent colour at alpha 204 of 255, about 80% opaque.
        // UgcResultSuccess titles use the theme text colour.
        val titleColor = when (item) {
            is UgcResultSuccess -> {
                ContextCompat.getColor(holder.binding.root.context, ThemeR.color.theme_text_80)
            }

            is UgcResultOther -> {
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(holder.binding.root.context, R.color.augc_accent_color),
                    204
                )
            }
        }
        holder.binding.titleView.setTextColor(titleColor)

        // UgcResultOther rows show the story count from the interactive info, not the collection's
        // own storyCount. Short-form rows show a fixed string instead of a count.
        val chapterViewText = when (item) {
            is UgcResultOther -> "\u5df2\u5236\u4f5c${item.info.storyCount}\u8bdd"

            else -> {
                if (collection.ugcCollection.isShortForm) {
                    holder.binding.root.context.getString(R.string.story_short_full)
                } else {
                    holder.binding.root.context.getString(R.string.story_count_total_format, storyCount)
                }
            }
        }
        holder.binding.chapterView.setText(chapterViewText)

        // The short-form check comes before the video check, so a short-form video shows its word
        // count rather than a duration. Rows that are neither format both word and dialog counts.
        holder.binding.countView.setText(
            if (collection.ugcCollection.isShortForm) {
                "$wordCount\u5b57"
            } else if (collection.ugcCollection.type == "video") {
                TimeFormatter.formatDurationClock(collection.ugcCollection.videoDuration)
            } else {
                holder.binding.root.context.getString(
                    R.string.publish_collection_word_count_format,
                    wordCount,
                    collection.ugcCollection.dialogCount
                )
            }
        )

        // Writers without an avatarUuid are dropped, so if no writer has an avatar the whole
        // author row is hidden.
        val authorList = collection.writers.mapNotNull { it.avatarUuid }

        if (authorList.isNotEmpty()) {
            holder.binding.authorListLayout.setVisibility(View.VISIBLE)
            holder.binding.avatarListView.setAvatars(ArrayList(authorList))
            // With two or more avatars the label counts writerUuids, not avatars. For example, 3
            // writer uuids with only 2 avatars reads as 3. With a single avatar the label shows
            // the author's displayName.
            holder.binding.avatarListText.text = if (authorList.size > 1) {
                holder.binding.root.context.getString(
                    R.string.author_count_format,
                    collection.ugcCollection.writerUuids.size
                )
            } else {
                collection.author.displayName()
            }
        } else {
            holder.binding.authorListLayout.setVisibility(View.GONE)
        }

        // The completion state shows only when showStatus is set, and only for UgcResultSuccess
        // rows of collections that are not short-form. toBeContinued picks the label.
        if (showStatus && item is UgcResultSuccess && !collection.ugcCollection.isShortForm) {
            holder.binding.statusView.setVisibility(View.VISIBLE)
            val statusTextRes = if (collection.ugcCollection.toBeContinued) {
                R.string.collection_state_to_be_continued
            } else {
                R.string.collection_state_completed
            }
            holder.binding.statusView.text = holder.binding.root.context.getString(statusTextRes)
        } else {
            holder.binding.statusView.setVisibility(View.GONE)
        }

        // The listener is replaced on each bind, so a recycled holder reports its current item.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionPageViewHolder {
        return UgcCollectionPageViewHolder(ItemUgcCollectionListBinding.inflate(LayoutInflater.from(parent.context), parent))
    }
}
