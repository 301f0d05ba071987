/*
 * Maps each story-share item to a layout resource id that also serves as the RecyclerView view
 * type, then builds and binds the holder for that id. getItemViewType picks the id from the
 * model's subclass and, for dialogs, from the side and the dialog type. onCreateViewHolder turns
 * the id into a holder. onBindViewHolder switches on the holder's view type again and casts both
 * holder and item to match. All three methods must agree on the same ids, because the casts during
 * binding rely on getItemViewType having chosen that layout for that exact item.
 */
package com.velvoto.crucio.ui.story.share.image.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.story.share.image.model.StoryShareModel
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareIntroViewHolder
import com.velvoto.crucio.feature.story.share.image.adapter.StoryShareShortTextViewHolder
import li.etc.paging.common.SimpleDiffAdapter

class StoryShareAdapter : SimpleDiffAdapter<StoryShareModel, RecyclerView.ViewHolder>() {
    /**
     * Layout ids serve as view types, so each layout maps to one distinct int. For example, a
     * Dialog with side 1 and type "audio_clip" gets item_story_share_dialog_audio_right, while
     * side 2 with type "image" gets item_story_share_dialog_image_left. A null or unlisted dialog
     * type falls to the text layout, and any other model subclass gets item_unsupported_hint.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is StoryShareModel.Intro -> R.layout.item_story_share_intro
            is StoryShareModel.Text -> R.layout.item_story_share_short_text
            is StoryShareModel.Dialog -> {
                // side 0 is narration, 1 uses the right-hand bubbles, anything else the left-hand ones
                when (item.composite.side) {
                    0 -> R.layout.item_story_share_dialog_aside
                    1 -> when (item.composite.dialog.type) {
                        "image" -> R.layout.item_story_share_dialog_image_right
                        "audio", "audio_clip" -> R.layout.item_story_share_dialog_audio_right
                        else -> R.layout.item_story_share_dialog_text_right
                    }
                    else -> when (item.composite.dialog.type) {
                        "image" -> R.layout.item_story_share_dialog_image_left
                        "audio", "audio_clip" -> R.layout.item_story_share_dialog_audio_left
                        else -> R.layout.item_story_share_dialog_text_left
                    }
                }
            }
            else -> R.layout.item_unsupported_hint
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type not listed here, which in practice is item_unsupported_hint, yields an
        // UnsupportedViewHolder.
        return when (viewType) {
            R.layout.item_story_share_intro -> StoryShareIntroViewHolder.create(parent)
            R.layout.item_story_share_short_text -> StoryShareShortTextViewHolder.create(parent)
            R.layout.item_story_share_dialog_aside -> StoryShareDialogAsideViewHolder.create(parent)
            R.layout.item_story_share_dialog_image_left -> StoryShareDialogImageViewHolder.Left.create(parent)
            R.layout.item_story_share_dialog_image_right -> StoryShareDialogImageViewHolder.Right.create(parent)
            R.layout.item_story_share_dialog_audio_left -> StoryShareDialogAudioViewHolder.Left.create(parent)
            R.layout.item_story_share_dialog_audio_right -> StoryShareDialogAudioViewHolder.Right.create(parent)
            R.layout.item_story_share_dialog_text_left -> StoryShareDialogTextViewHolder.Left.create(parent)
            R.layout.item_story_share_dialog_text_right -> StoryShareDialogTextViewHolder.Right.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Switching on holder.itemViewType rather than on the item's class keeps the holder cast
        // valid, and the item cast holds because getItemViewType derived that type from this same
        // item. Left and Right holders share one bind in their base class, so one branch covers
        // both sides. The unsupported type has no branch here, so its holder is never bound.
        when (holder.itemViewType) {
            R.layout.item_story_share_intro -> {
                (holder as StoryShareIntroViewHolder).bind(item as StoryShareModel.Intro)
            }
            R.layout.item_story_share_short_text -> {
                (holder as StoryShareShortTextViewHolder).bind(item as StoryShareModel.Text)
            }
            R.layout.item_story_share_dialog_aside -> {
                (holder as StoryShareDialogAsideViewHolder).bind((item as StoryShareModel.Dialog).composite)
            }
            R.layout.item_story_share_dialog_image_left, R.layout.item_story_share_dialog_image_right -> {
                (holder as StoryShareDialogImageViewHolder).bind((item as StoryShareModel.Dialog).composite)
            }
            R.layout.item_story_share_dialog_audio_left, R.layout.item_story_share_dialog_audio_right -> {
                (holder as StoryShareDialogAudioViewHolder).bind((item as StoryShareModel.Dialog).composite)
            }
            R.layout.item_story_share_dialog_text_left, R.layout.item_story_share_dialog_text_right -> {
                (holder as StoryShareDialogTextViewHolder).bind((item as StoryShareModel.Dialog).composite)
            }
        }
    }
}
