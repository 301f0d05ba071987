/*
 * Maps each chat item in a reader dialog list to a row layout and builds the matching view holder.
 * Layout resource ids serve as view types, so getItemViewType and onCreateViewHolder share one
 * key. Ads (type -10) pick landscape or portrait from the ad composite's layout string. Type -9 is
 * a comment placeholder, type 0 is an aside, and types 1 and others pick right- or left-side
 * bubbles by dialog.type. The adapter also keeps the attached RecyclerView and its
 * LinearLayoutManager between the attach and detach callbacks.
 */
package com.velvoto.crucio.ui.story.story.adapter2

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import chat.ChatItem
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAdLandscapeViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAdLoneTextViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAdPortraitViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAsideViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogAudioV2ViewHolder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogImageViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogImageViewLongTextHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogLongTextViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogRedPacketViewHolder
import com.velvoto.crucio.ui.story.story.adapter.viewholder.DialogTextViewHolder
import li.etc.paging.common.SimpleDiffAdapter
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogCommentPlaceholderViewHolder

class ReaderChatDialogAdapter(val config: AdapterConfig) : SimpleDiffAdapter<ChatItem, ViewHolder>() {
    /**
     * Set in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView, so it is
     * null whenever the adapter is not attached.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Null after detach, and also null when the RecyclerView had no layout manager at attach time.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Each id returned here must have a branch in onCreateViewHolder. Item types not listed below,
     * such as 2 or -5, take the left-side layouts.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item.type) {
            -10 -> {
                // A null composite, or a layout string other than the two checked, such as "grid",
                // falls to the fallback type below.
                val layout = item.feedAdComposite?.getLayout()
                if (layout == "landscape") {
                    R.layout.item_dialog_ad_landscape
                } else if (layout == "portrait") {
                    R.layout.item_dialog_ad_portrait
                } else {
                    // fallback view type that onCreateViewHolder does not handle
                    (ReaderChatDialogAdapter::class.java::getName).hashCode() + 2131559252
                }
            }

            -9 -> {
                R.layout.item_dialog_comment_placeholder
            }

            -1 -> {
                (ReaderChatDialogAdapter::class.java::getName).hashCode() + 2131559252
            }

            0 -> {
                // Type 0 always maps to the aside layout, whatever dialog.type holds.
                R.layout.item_dialog_aside
            }

            // Type 1 rows use right-side layouts. An unrecognised dialog.type such as "video"
            // falls back to the right text bubble, just as the left branch falls back to the left
            // text bubble.
            1 -> when (item.dialog.type) {
                "text" -> R.layout.item_dialog_text_right
                "audio" -> R.layout.item_dialog_audio_right
                "image" -> R.layout.item_dialog_image_right
                "red_packet" -> R.layout.item_dialog_redpacket_right
                "audio_clip" -> R.layout.item_dialog_audio_v2_right
                else -> R.layout.item_dialog_text_right
            }

            else -> when (item.dialog.type) {
                "text" -> R.layout.item_dialog_text
                "audio" -> R.layout.item_dialog_audio_left
                "image" -> R.layout.item_dialog_image_left
                "red_packet" -> R.layout.item_dialog_redpacket_left
                "audio_clip" -> R.layout.item_dialog_audio_v2_left
                else -> R.layout.item_dialog_text
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // The nullable cast yields null when no layout manager is set, and throws
        // ClassCastException if the manager is not a LinearLayoutManager.
        this.layoutManager = recyclerView.layoutManager as LinearLayoutManager?
    }

    /**
     * Text, audio, image, audio v2 and aside holders take config.viewHolderConfig(). The red
     * packet, long text, ad, placeholder and image-long-text holders are built from the parent
     * alone.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder = when (viewType) {
            R.layout.item_dialog_text -> {
                DialogTextViewHolder.createLeft(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_text_right -> {
                DialogTextViewHolder.createRight(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_audio_left -> {
                DialogAudioViewHolder.createLeft(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_audio_right -> {
                DialogAudioViewHolder.createRight(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_image_left -> {
                DialogImageViewHolder.createLeft(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_image_right -> {
                DialogImageViewHolder.createRight(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_redpacket_left -> {
                DialogRedPacketViewHolder.createLeft(parent)
            }

            R.layout.item_dialog_redpacket_right -> {
                DialogRedPacketViewHolder.createRight(parent)
            }

            R.layout.item_dialog_long_text -> {
                DialogLongTextViewHolder.create(parent)
            }

            R.layout.item_dialog_audio_v2_left -> {
                DialogAudioV2ViewHolder.createLeft(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_audio_v2_right -> {
                DialogAudioV2ViewHolder.createRight(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_ad_landscape -> {
                DialogAdLandscapeViewHolder.create(parent)
            }

            R.layout.item_dialog_ad_portrait -> {
                DialogAdPortraitViewHolder.create(parent)
            }

            R.layout.item_dialog_aside -> {
                DialogAsideViewHolder.create(parent, config.viewHolderConfig())
            }

            R.layout.item_dialog_comment_placeholder -> {
                DialogCommentPlaceholderViewHolder.create(parent)
            }

            R.layout.item_dialog_ad_lone_text -> {
                DialogAdLoneTextViewHolder.create(parent)
            }

            R.layout.item_dialog_image_long_text -> {
                DialogImageViewLongTextHolder.create(parent)
            }

            else -> {
                // Receives the fallback id from getItemViewType and any other id with no branch
                // above. Rows of that kind get a generic holder instead of a crash.
                UnsupportedViewHolder.create(parent)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // do nothing
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        holder.itemViewType
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Both references are dropped on detach so the adapter does not keep the RecyclerView and
        // its layout manager reachable after the list goes away.
        this.recyclerView = null
        this.layoutManager = null
    }
}
