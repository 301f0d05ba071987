/*
 * Renders a story's share card as a RecyclerView list. setItems submits the blocks to the differ,
 * getItemViewType maps each block to a layout resource id, onCreateViewHolder inflates the
 * matching binding into a holder, and onBindViewHolder fills it. Layout ids serve directly as view
 * types, so getItemViewType, onCreateViewHolder and onBindViewHolder must all use the same set of
 * ids. Dialog blocks split by speaker role into aside, right-side and left-side layouts, and by
 * dialog type into text, image and audio bubbles. Anything not recognised falls back to the
 * unsupported layout and is left unbound.
 */
package com.velvoto.crucio.feature.story.share.image.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import androidx.window.core.layout.WindowSizeClass
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryShareDialogAsideBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogAudioRightBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogImageRightBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextLeftBinding
import com.velvoto.crucio.databinding.ItemStoryShareDialogTextRightBinding
import com.velvoto.crucio.databinding.ItemStoryShareIntroBinding
import com.velvoto.crucio.databinding.ItemStoryShareShortTextBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.CommonUtils2
import unnamed.DimenUtils
import unnamed.StoryBlock
import unnamed.UiHelper
import java.util.concurrent.TimeUnit

class StoryShareAdapter : SimpleDiffAdapter<StoryBlock, RecyclerView.ViewHolder>() {
    /** Shows the share card's blocks (elements of any other type are skipped), as the short share card binds them. */
    fun setItems(list: List<*>) = submitList(list.filterIsInstance<StoryBlock>())

    /**
     * Returns a layout resource id as the view type. A position outside the current list gets null
     * from getOrNull and so the unsupported layout. Any StoryBlock subtype other than intro, text
     * and dialog also gets the unsupported layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = differ.currentList.getOrNull(position)) {
            is StoryBlock.IntroBlock -> R.layout.item_story_share_intro
            is StoryBlock.TextBlock -> R.layout.item_story_share_short_text
            is StoryBlock.DialogBlock -> {
                // roleType 0 is an aside with no bubble, and 1 picks the right-side layouts. Every
                // other value, including negatives, picks the left-side ones.
                when (item.composite.roleType) {
                    0 -> {
                        R.layout.item_story_share_dialog_aside
                    }
                    1 -> {
                        // A null dialog or a type not listed here falls to the text bubble, and
                        // "audio" and "audio_clip" share one layout. The left side below uses the
                        // same split.
                        when (item.composite.dialog?.type) {
                            "image" -> R.layout.item_story_share_dialog_image_right
                            "audio", "audio_clip" -> R.layout.item_story_share_dialog_audio_right
                            else -> R.layout.item_story_share_dialog_text_right
                        }
                    }
                    else -> {
                        when (item.composite.dialog?.type) {
                            "image" -> R.layout.item_story_share_dialog_image_left
                            "audio", "audio_clip" -> R.layout.item_story_share_dialog_audio_left
                            else -> R.layout.item_story_share_dialog_text_left
                        }
                    }
                }
            }
            else -> R.layout.item_unsupported
        }
    }

    /**
     * Switches on the holder's view type, which getItemViewType computed from this same item, so
     * each cast of holder and item below matches what was chosen there. A mismatch would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList.getOrNull(position)
        when (holder.itemViewType) {
            R.layout.item_story_share_intro -> {
                holder as StoryShareIntroViewHolder
                val text = (item as StoryBlock.IntroBlock).text
                // Visibility is set in both branches because a recycled holder may arrive hidden
                // from an earlier empty intro.
                if (text.isNotEmpty()) {
                    holder.binding.root.visibility = View.VISIBLE
                    val molds = text.replace(StoryShareIntroViewHolder.lineBreakPattern, "\n").split("\n")
                    holder.binding.introductionView.text = molds.joinToString(separator = "\n\n") { "　　${it.trim()}" }
                } else {
                    holder.binding.root.visibility = View.GONE
                }
            }
            R.layout.item_story_share_short_text -> {
                holder as StoryShareShortTextViewHolder
                val textBlock = (item as StoryBlock.TextBlock)
                // Short text gets the same two full-width space indent as intro paragraphs, but
                // any inner line breaks are kept as they are.
                holder.binding.rootView.text = "　　${textBlock.text.trim()}"
            }
            R.layout.item_story_share_dialog_aside -> {
                holder as StoryShareDialogAsideViewHolder
                val composite = (item as StoryBlock.DialogBlock).composite
                // A missing dialog or text writes an empty string, so the recycled view's old text
                // is cleared.
                holder.binding.textView.text = composite.dialog?.text?.trim() ?: ""
            }
            R.layout.item_story_share_dialog_text_left,
            R.layout.item_story_share_dialog_text_right -> {
                holder as StoryShareDialogTextViewHolder
                val composite = (item as StoryBlock.DialogBlock).composite
                holder.contentText.text = composite.character?.name
                holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, composite.character?.avatarUuid), holder.avatarView.context)
                holder.nameText.text = composite.dialog?.text
            }
            R.layout.item_story_share_dialog_image_left,
            R.layout.item_story_share_dialog_image_right -> {
                holder as StoryShareDialogImageViewHolder
                val composite = (item as StoryBlock.DialogBlock).composite
                // The available width decides the bubble size. The width is divided by density to
                // get dp for the check against 600; when that check passes, images get a fixed 340
                // dp. Otherwise they span the content width less 140 dp: if 140 dp is 420 px, a
                // 1080 px width gives 660 px.
                val contentMetrics = CommonUtils2.newContextHolder(holder.itemView.context, holder.itemView.context)
                val density = holder.itemView.resources.displayMetrics.density
                holder.imageWidth = if (CommonUtils2.isWidthClassAtLeast(contentMetrics.height, density, WindowSizeClass.BREAKPOINTS_V1,
                        contentMetrics.width / density, 600)) {
                    DimenUtils.dpToPx(340)
                } else {
                    contentMetrics.width - DimenUtils.dpToPx(140)
                }
                holder.titleText.text = composite.character?.name
                holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, composite.character?.avatarUuid), holder.avatarView.context)

                val image = composite.dialog?.image
                if (image != null) {
                    val orgWidth = image.width
                    val orgHeight = image.height
                    // 图片缩放或放大
                    val outSize = UiHelper.computeFitSize(orgWidth, orgHeight, holder.imageWidth)
                    val layoutParams = holder.imageView.layoutParams
                    // Layout params are only replaced when the fitted size differs, because
                    // updateLayoutParams reassigns them and requests a new layout on every call.
                    if (layoutParams.width != outSize[0] || layoutParams.height != outSize[1]) {
                        holder.imageView.updateLayoutParams {
                            width = outSize[0]
                            height = outSize[1]
                        }
                    }
                    // The requested image width is capped at the original width. A 400 px image
                    // fitted to 660 px is therefore fetched at 400 px and scaled up by the view.
                    holder.imageView.setImageURI(ApiUrl.Image.buildUrlOn(image.uuid, minOf(orgWidth, outSize[0])), holder.imageView.context)
                }
            }
            R.layout.item_story_share_dialog_audio_left,
            R.layout.item_story_share_dialog_audio_right -> {
                holder as StoryShareDialogAudioViewHolder
                val composite = (item as StoryBlock.DialogBlock).composite
                holder.titleText.text = composite.character?.name
                holder.avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(holder.avatarSize, composite.character?.avatarUuid), holder.avatarView.context)
                // Durations under one second, including zero or negative ones, are raised to 1000
                // ms, so the label shows at least 1". Here mm holds the seconds within the minute
                // and ss the whole minutes, and the format below takes ss first.
                val duration = maxOf(1000L, composite.audioDuration)
                val mm = TimeUnit.MILLISECONDS.toSeconds(duration) % 60
                val ss = TimeUnit.MILLISECONDS.toMinutes(duration).toInt()
                // Under 60 seconds shows only the seconds, e.g. 45000 ms gives 45". Longer clips
                // show minutes and zero-padded seconds, e.g. 95000 ms gives 1'35".
                holder.durationText.text = if (duration < 60_000) {
                    "$mm\""
                } else {
                    String.format("%1\$d'%2\$02d\"", ss, mm)
                }
            }
            else -> {
                // ignored
            }
        }
    }

    /**
     * Inflates the binding for each layout id from getItemViewType. Text, image and audio bubbles
     * use Left or Right subclasses, so binding code reaches both layouts through one base type.
     * Any other id gets the unsupported holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_story_share_intro -> StoryShareIntroViewHolder(ItemStoryShareIntroBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_short_text -> StoryShareShortTextViewHolder(ItemStoryShareShortTextBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_aside -> StoryShareDialogAsideViewHolder(ItemStoryShareDialogAsideBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_text_left -> StoryShareDialogTextViewHolder.Left(ItemStoryShareDialogTextLeftBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_text_right -> StoryShareDialogTextViewHolder.Right(ItemStoryShareDialogTextRightBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_image_left -> StoryShareDialogImageViewHolder.Left(ItemStoryShareDialogImageLeftBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_image_right -> StoryShareDialogImageViewHolder.Right(ItemStoryShareDialogImageRightBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_audio_left -> StoryShareDialogAudioViewHolder.Left(ItemStoryShareDialogAudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent))
            R.layout.item_story_share_dialog_audio_right -> StoryShareDialogAudioViewHolder.Right(ItemStoryShareDialogAudioRightBinding.inflate(LayoutInflater.from(parent.context), parent))
            else -> UnsupportedViewHolder.create(parent)
        }
    }
}
