/*
 * Binds one story row in a RecyclerView list: the cover and file count, a numbered title with an
 * optional chapter, the name and text fields, a colored status and a set of action buttons. bind
 * runs five helpers that each fill part of the row. Those helpers set the click listeners again on
 * every bind, so a recycled holder always acts on the story it shows now. Every click goes through
 * a private handler to the optional PugcStoryListener set by setListener. While that listener is
 * null, clicks do nothing.
 */
package com.velvoto.crucio.ui.pugc.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import C5.StoryOperate
import Nd.PugcStoryListener
import ag.DensityUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemPugcDetail2Binding
import com.lorradex.resource.ImageHelper
import app.model.ugc.UgcStory
import unnamed.CountFormatter

class PugcDetailViewHolder2(val binding: ItemPugcDetail2Binding): RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): PugcDetailViewHolder2 {
            // The last argument, false, leaves the new row unattached to parent.
            val binding = ItemPugcDetail2Binding.c(LayoutInflater.from(parent.context), parent, false)
            return PugcDetailViewHolder2(binding)
        }
    }

    private var listener: PugcStoryListener? = null
    /**
     * 75 dp turned into pixels once for each holder, and used as the size requested for the cover
     * image.
     */
    private val coverSize = DensityUtils.dpToPx(75)

    /**
     * Runs on every bind. The row's number comes from the holder's current adapter position, not
     * from the story itself.
     */
    fun bind(ugcStory: UgcStory, isReverse: Boolean, storyCount: Int) {
        bindCover(ugcStory)
        bindStoryIndex(ugcStory, isReverse, storyCount)
        bindText(ugcStory)
        bindStatus(ugcStory)
        bindActions(ugcStory)
    }

    fun setListener(listener: PugcStoryListener?) {
        this.listener = listener
    }

    private fun bindActions(ugcStory: UgcStory) {
        val operate = ugcStory.operate

        // The operate button appears only when the story has an operate entry, and its label is
        // that entry's text.
        if (operate != null) {
            binding.operateView.visibility = View.VISIBLE
            binding.operateView.text = operate.text
            binding.operateView.setOnClickListener {
                onOperateClick(operate, ugcStory, it)
            }
        } else {
            binding.operateView.visibility = View.GONE
        }

        // Listeners are set even on hidden buttons. A view that is GONE gets no clicks, so only
        // the visible actions ever fire.
        binding.storyEditorView.visibility = if (ugcStory.showEditor) View.VISIBLE else View.GONE
        binding.storyEditorView.setOnClickListener {
            onStoryEditClick(ugcStory, it)
        }

        binding.expeditingView.visibility = if (ugcStory.expeditable) View.VISIBLE else View.GONE
        binding.expeditingView.setOnClickListener {
            onExpediteClick(ugcStory, it)
        }

        binding.storyShareView.visibility = if (ugcStory.shareable) View.VISIBLE else View.GONE
        binding.storyShareView.setOnClickListener {
            onShareClick(ugcStory, it)
        }

        binding.storySubmitView.visibility = if (ugcStory.submittable) View.VISIBLE else View.GONE
        binding.storySubmitView.setOnClickListener {
            onSubmitClick(ugcStory, it)
        }

        binding.root.setOnClickListener {
            onItemClick(ugcStory, it)
        }
    }

    private fun bindText(ugcStory: UgcStory) {
        binding.storyNameView.text = ugcStory.name
        binding.storyWordCountView.text = ugcStory.wordCountText
        binding.storyTimeView.text = ugcStory.timeText
    }

    private fun bindCover(ugcStory: UgcStory) {
        binding.coverView.setImageURI(ImageHelper.getImageUrl(ugcStory.coverUuid, coverSize))

        val storyFile = ugcStory.storyFile
        // The count badge shows only for a positive count; a null storyFile or a count of zero
        // hides it.
        if (storyFile != null && storyFile.count > 0L) {
            binding.countView.visibility = View.VISIBLE
            binding.countView.text = CountFormatter.format(storyFile.count)
        } else {
            binding.countView.visibility = View.GONE
        }
    }

    private fun bindStoryIndex(ugcStory: UgcStory, isReverse: Boolean, storyCount: Int) {
        // For example, with storyCount 10: position 0 shows 1 in normal order and 10 in reverse,
        // and position 9 shows 10 and 1. If the holder has no adapter position (-1), the label
        // becomes 0 or storyCount + 1. Labels are only worked out on bind, so items moved without
        // a rebind keep their old numbers.
        binding.storyIndexView.text = if (isReverse) {
            App.getApp().getString(R.string.model_ugc_story_name, storyCount - bindingAdapterPosition)
        } else {
            App.getApp().getString(R.string.model_ugc_story_name, bindingAdapterPosition + 1)
        }

        if (ugcStory.chapterName.isNullOrEmpty()) {
            binding.storyChapterView.visibility = View.GONE
        } else {
            binding.storyChapterView.visibility = View.VISIBLE
            binding.storyChapterView.text = ugcStory.chapterName
        }

        binding.storyChapterEditorView.visibility = if (ugcStory.chapterEditable) View.VISIBLE else View.GONE
        binding.storyChapterEditorView.setOnClickListener {
            onChapterEditClick(ugcStory, it)
        }
        binding.moreView.setOnClickListener {
            onMoreClick(ugcStory, it)
        }
    }

    private fun bindStatus(ugcStory: UgcStory) {
        val link = ugcStory.statusLink
        // Maps the state string to a text color. "pending_release" and any state not listed get
        // the same color.
        val statusTextColor = when (ugcStory.state) {
            "in_review", "expedited_review" -> R.color.orange_ff8800
            "writing" -> R.color.green_a4d745
            "pending_release" -> R.color.black_80
            "rejected", "locked" -> R.color.red_F75857
            else -> R.color.black_80
        }

        binding.statusView.text = ugcStory.statusText
        // The arrow icon hints that the status can be tapped, and it only appears when there is a
        // link. The click listener is set either way, but onStatusClick ignores an empty link.
        if (link.isNullOrEmpty()) {
            binding.statusView.setIcon(null)
        } else {
            binding.statusView.setIcon(
                ContextCompat.getDrawable(binding.statusView.context, R.drawable.ic_right_arrow_13dp),
                tint = ContextCompat.getColorStateList(binding.statusView.context, R.color.black_20)
            )
        }
        binding.statusView.setTextColor(ContextCompat.getColor(binding.statusView.context, statusTextColor))
        binding.statusView.setOnClickListener {
            onStatusClick(link, it)
        }
    }

    /**
     * 点击事件
     */
    private fun onItemClick(ugcStory: UgcStory, view: View) {
        listener?.onStoryClick(ugcStory)
    }

    private fun onOperateClick(operate: StoryOperate, ugcStory: UgcStory, view: View) {
        // isStoryOperate is checked first, so an operate flagged both ways is handled as a story
        // operation. If neither flag is set, the click does nothing.
        if (operate.isStoryOperate) {
            listener?.onOperateClick(ugcStory)
        } else if (operate.isDeeplink) {
            listener?.onDeeplinkClick(operate.deeplink)
        }
    }

    private fun onStoryEditClick(ugcStory: UgcStory, view: View) {
        listener?.onEditClick(ugcStory)
    }

    private fun onExpediteClick(ugcStory: UgcStory, view: View) {
        listener?.onExpediteClick(ugcStory)
    }

    private fun onShareClick(ugcStory: UgcStory, view: View) {
        listener?.onShareClick(ugcStory)
    }

    private fun onSubmitClick(ugcStory: UgcStory, view: View) {
        listener?.onSubmitClick(ugcStory)
    }

    private fun onChapterEditClick(ugcStory: UgcStory, view: View) {
        listener?.onChapterEditClick(ugcStory)
    }

    private fun onMoreClick(ugcStory: UgcStory, view: View) {
        // Unlike the other handlers, this one also passes on the tapped view.
        listener?.onMoreClick(view, ugcStory)
    }

    private fun onStatusClick(link: String?, view: View) {
        if (!link.isNullOrEmpty()) {
            listener?.onStatusClick(view, link)
        }
    }
}
