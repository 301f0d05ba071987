/*
 * Binds one chapter cell of the grid, whose width is fixed at construction to the coverWidth
 * passed in. bind loads a cover sized to that width, sets the title, shows lock indicators from
 * the XStoryBean, writes a progress label and posts a StoryClickEvent when the cell is tapped. A
 * cell is current when its chapter index equals that of the composite the adapter passes in, which
 * gives it a stroke, selects its title and labels it as playing.
 */
package com.velvoto.crucio.ui.videostory.chapter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import image.ImageUrls
import unnamed.StoryComposite
import li.etc.skywidget.cardlayout.CardFrameLayout
import event.StoryClickEvent
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.XStoryBean

class VideoStoryChapterViewHolder(itemView: View, private val coverWidth: Int) : RecyclerView.ViewHolder(itemView) {
    private val rootLayout: CardFrameLayout = itemView.findViewById(R.id.root_layout)
    private val coverView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
    private val progressView: TextView = itemView.findViewById(R.id.progress_bar)
    private val titleView: TextView = itemView.findViewById(R.id.title_view)
    private val vipLockView: View = itemView.findViewById(R.id.chapter_vip_lock_view)
    private val regularLockView: View = itemView.findViewById(R.id.chapter_regular_lock_view)
    private val lockTextView: TextView = itemView.findViewById(R.id.chapter_lock_text_view)
    init {
        // Overrides only the width of the inflated params, so three cells fit one row; assigning
        // the params back makes the view lay out again.
        itemView.layoutParams.apply {
            width = coverWidth
        }.also {
            itemView.layoutParams = it
        }
    }
    companion object {
        fun create(parent: ViewGroup, coverWidth: Int, @LayoutRes layoutRes: Int): VideoStoryChapterViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            return VideoStoryChapterViewHolder(itemView, coverWidth)
        }
    }

    /**
     * 绑定锁定状态 UI
     * 包含会员解锁标签、常规锁定标签和锁定文字
     */
    private fun bindLockState(bean: XStoryBean) {
        // VIP 解锁标签
        vipLockView.isVisible = bean.showVipUnlockIcon
        // 常规锁定标签
        regularLockView.isVisible = bean.showRegularLockIcon
        // 锁定文字
        val lockText = bean.lockText
        // The lock text view is shown only for non-null, non-empty text and hidden otherwise.
        if (!lockText.isNullOrEmpty()) {
            lockTextView.isVisible = true
            lockTextView.text = lockText
        } else {
            lockTextView.isVisible = false
        }
    }
    /**
     * 绑定数据
     */
    fun bind(storyComposite: StoryComposite?, currentStoryComposite: StoryComposite?) {
        // Nothing is bound when either the composite or its xStory is null.
        storyComposite ?: return
        val bean = storyComposite.xStory ?: return
        val coverUrl = ImageUrls.getCoverUrl(storyComposite.storyChapter.detailCoverUuid, ImageUrls.getSize(coverWidth))
        coverView.setImageURI(coverUrl)
        titleView.text = storyComposite.getFullTitle()

        // Bind lock status UI
        bindLockState(bean)

        val storyChapter = storyComposite.storyChapter
        // A null read index becomes -1, which the label logic treats as never viewed.
        val readIndex = bean.readIndex ?: -1
        val dialogCount = storyChapter.dialogCount
        val currentChapterUuid = currentStoryComposite?.storyChapter?.index

        // Cells are matched by chapter index, and a null current composite means no cell is
        // current.
        val isCurrent = currentChapterUuid != null && storyChapter.index == currentChapterUuid

        rootLayout.updateColors(
            android.R.color.transparent,
            strokeColorRes = if (isCurrent) R.color.f2f2f2 else android.R.color.transparent
        )

        titleView.isSelected = isCurrent

        if (isCurrent) {
            progressView.text = App.context.getString(R.string.video_chapter_playing)
        } else {
            if (readIndex < 0) {
                progressView.text = App.context.getString(R.string.video_chapter_undisplayed)
            } else {
                // readIndex is zero-based, so readIndex 9 with dialogCount 10 means the last
                // dialog was reached and the chapter counts as finished.
                val index = readIndex + 1 == dialogCount
                if (index) {
                    progressView.text = App.context.getString(R.string.video_chapter_already_displayed)
                } else {
                    // The percentage rounds down and is raised to at least 1 so that started
                    // chapters never show 0; readIndex 0 of 200 gives 100/200 = 0, shown as 1, and
                    // readIndex 4 of 10 gives 50.
                    val progress = if ((readIndex + 1) * 100 / dialogCount == 0) 1 else (readIndex + 1) * 100 / dialogCount
                    progressView.text = App.context.getString(R.string.video_chapter_display_progress, progress)
                }
            }
        }

        // The listener is set again on each bind so that it posts the composite now bound to this
        // recycled holder.
        itemView.setOnClickListener { EventBusHelper.post(StoryClickEvent(storyComposite)) }
    }
}
