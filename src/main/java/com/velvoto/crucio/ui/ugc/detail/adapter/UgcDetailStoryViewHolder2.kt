/*
 * Renders one story chapter row and sends its clicks to a StoryActionListener. bind fills the row
 * in four passes (chapter label and name, stats, status and tips icon, then action buttons) and
 * finally toggles the submit message, showing or hiding views from the story's flags and status.
 * Each pass sets fresh click lambdas that capture the current story, and the private handle
 * methods forward it to the listener, doing nothing while none is set. Factory.create inflates the
 * row layout without attaching it.
 */
package com.velvoto.crucio.ui.ugc.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDetailStory2Binding
import app.model.ugc.StoryActionInfo
import app.model.ugc.UgcStory

class UgcDetailStoryViewHolder2(private val binding: ItemUgcDetailStory2Binding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until setListener runs; all handlers use a safe call, so clicks before then are
     * dropped.
     */
    private var listener: StoryActionListener? = null

    private fun bindStats(ugcStory: UgcStory) {
        // Counts are shown only for offline, locked and released; any other status, null included,
        // hides both, while the word and dialog line is always set.
        if (ugcStory.status == "offline" || ugcStory.status == "locked" || ugcStory.status == "released") {
            binding.storyLikeCountView.text = ugcStory.likeCountText
            binding.storyClickCountView.text = ugcStory.clickCountText
            binding.storyLikeCountView.visibility = View.VISIBLE
            binding.storyClickCountView.visibility = View.VISIBLE
        } else {
            binding.storyLikeCountView.visibility = View.GONE
            binding.storyClickCountView.visibility = View.GONE
        }

        // Shows word and dialog counts joined by a middle dot, each with its unit suffix.
        binding.storyWordCountView.text = "${ugcStory.wordCount}字 · ${ugcStory.dialogCount}条"
    }

    private fun handleChapterEditClick(ugcStory: UgcStory, view: View) {
        listener?.onChapterEditClick(ugcStory)
    }

    private fun bindChapterInfo(ugcStory: UgcStory, reverse: Boolean, count: Int) {
        // In reverse order the first row is the last chapter
        binding.storyPositionView.text = if (reverse) {
            // With count 5 in reverse, position 0 reads chapter 5 and position 4 reads chapter 1;
            // in forward order position 0 reads chapter 1.
            App.context.getString(R.string.detect_edit_ugc_position_chapter, count - bindingAdapterPosition)
        } else {
            App.context.getString(R.string.detect_edit_ugc_position_chapter, bindingAdapterPosition + 1)
        }

        if (ugcStory.name.isNullOrEmpty()) {
            binding.storyNameView.visibility = View.GONE
        } else {
            binding.storyNameView.visibility = View.VISIBLE
            binding.storyNameView.text = ugcStory.name
        }

        binding.storyChapterEditorView.visibility = if (ugcStory.allowEditName) View.VISIBLE else View.GONE
        binding.storyChapterEditorView.setOnClickListener {
            handleChapterEditClick(ugcStory, it)
        }

        // The more button is wired here rather than in bindActions and passes the tapped view as
        // the anchor.
        binding.moreView.setOnClickListener { view ->
            handleMoreClick(ugcStory, view)
        }
    }

    private fun handleEditorClick(ugcStory: UgcStory, view: View) {
        listener?.onEditorClick(ugcStory)
    }

    private fun handleMoreClick(ugcStory: UgcStory, view: View) {
        listener?.onMoreClick(view, ugcStory)
    }

    private fun handleTipsClick(tips: String?, view: View) {
        // Null or empty tips make the status click a no-op, matching the hidden help icon.
        if (!tips.isNullOrEmpty()) {
            listener?.showTips(view, tips)
        }
    }

    private fun handleExpediteClick(ugcStory: UgcStory, view: View) {
        listener?.onExpediteClick(ugcStory)
    }

    private fun handleShareClick(ugcStory: UgcStory, view: View) {
        listener?.onShareClick(ugcStory)
    }

    private fun handleSubmitClick(ugcStory: UgcStory, view: View) {
        listener?.onSubmitClick(ugcStory)
    }

    private fun handleStoryClick(ugcStory: UgcStory, view: View) {
        listener?.onStoryClick(ugcStory)
    }

    /**
     * Also public; each call replaces every click lambda so a recycled row acts on the story it
     * now shows, and the whole row opens that story.
     */
    fun bindActions(ugcStory: UgcStory) {
        val statusAction = ugcStory.statusAction
        if (statusAction != null) {
            binding.operateView.visibility = View.VISIBLE
            binding.operateView.text = statusAction.text
            binding.operateView.setOnClickListener {
                handleOperateClick(statusAction, ugcStory, it)
            }
        } else {
            binding.operateView.visibility = View.GONE
        }

        binding.storyEditorView.visibility = if (ugcStory.allowEdit) View.VISIBLE else View.GONE
        binding.storyEditorView.setOnClickListener {
            handleEditorClick(ugcStory, it)
        }

        binding.expeditingView.visibility = if (ugcStory.allowExpedite) View.VISIBLE else View.GONE
        binding.expeditingView.setOnClickListener {
            handleExpediteClick(ugcStory, it)
        }

        binding.storyShareView.visibility = if (ugcStory.allowShare) View.VISIBLE else View.GONE
        binding.storyShareView.setOnClickListener {
            handleShareClick(ugcStory, it)
        }

        binding.storySubmitView.visibility = if (ugcStory.allowSubmit) View.VISIBLE else View.GONE
        binding.storySubmitView.setOnClickListener {
            handleSubmitClick(ugcStory, it)
        }

        binding.root.setOnClickListener {
            handleStoryClick(ugcStory, it)
        }
    }

    private fun handleOperateClick(actionButton: StoryActionInfo, ugcStory: UgcStory, view: View) {
        // A status action that is neither view-progress nor deeplink matches no branch, so the
        // button is visible but its click does nothing.
        when {
            actionButton.isViewProgressAction() -> {
                listener?.onOperateClick(ugcStory)
            }
            actionButton.isDeeplinkAction() -> {
                val deeplink = actionButton.deeplink
                listener?.onDeeplinkClick(deeplink)
            }
        }
    }

    private fun bindStatusTips(ugcStory: UgcStory) {
        val tips = ugcStory.statusTips
        // Each listed status maps to a color resource, e.g. rejected to orgColorBase; any other
        // status, null included, falls back to cloudColorBase.
        val color = when (ugcStory.status) {
            "writing" -> R.color.greenColorBase
            "rejected", "locked" -> R.color.orgColorBase
            "expedited_review", "in_review" -> R.color.blueColorBase
            else -> R.color.cloudColorBase
        }

        binding.storyStatusView.text = ugcStory.statusText
        // A help icon is shown only when the status has tips
        if (tips.isNullOrEmpty()) {
            binding.storyStatusView.setIconDrawable(null)
        } else {
            binding.storyStatusView.setIconDrawable(ContextCompat.getDrawable(binding.storyStatusView.context, R.drawable.ic_help_circle), tint = ContextCompat.getColorStateList(binding.storyStatusView.context, R.color.alertColorBase))
        }
        binding.storyStatusView.setTextColor(ContextCompat.getColor(binding.storyStatusView.context, color))

        // Tips are captured at bind time and the layout itself is passed as the anchor.
        binding.storyStatusLayout.setOnClickListener {
            handleTipsClick(tips, it)
        }
    }

    /**
     * reverse and count feed only the chapter label; hasSubmitTips feeds only the message row.
     */
    fun bind(ugcStory: UgcStory, hasSubmitTips: Boolean, reverse: Boolean, count: Int) {
        bindChapterInfo(ugcStory, reverse, count)
        bindStats(ugcStory)
        bindStatusTips(ugcStory)
        bindActions(ugcStory)

        binding.messageView.visibility = if (hasSubmitTips) View.VISIBLE else View.GONE
    }

    fun setListener(listener: StoryActionListener?) {
        this.listener = listener
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDetailStoryViewHolder2 {
            // attachToRoot is false because RecyclerView adds item views itself; the parent only
            // supplies layout params.
            val binding = ItemUgcDetailStory2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDetailStoryViewHolder2(binding)
        }
    }
}
