/*
 * Binds a paged list of UgcStoryBean items as chapter cards in a RecyclerView, using
 * PageRecyclerDiffAdapter3 inside a ConcatAdapter that takes PageLoaderAdapter's default config.
 * Each bind reads one story and sets visibility, text, colours and click handlers. The click
 * handlers get the holder, whose listener is copied from this adapter on every bind. The three
 * data-change paths (submitData, removeStory, updateUgcStory) each run inside launch and finish
 * with refreshEditingPosition. That call picks the one row that shows the editing message and
 * rebinds the old and new rows. Callers must set reversed and storyCount before binding, because
 * changing them triggers no refresh.
 */
package com.velvoto.crucio.feature.ugc.detail.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemUgcDetailStory2Binding
import unnamed.ItemActionListener
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.theme.R.color
import kotlinx.coroutines.Job
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import li.etc.skywidget.button.CyveNia
import unnamed.CommonUtils2
import unnamed.ClickDispatcher3
import unnamed.UgcDetailClickListener
import unnamed.UgcStoryBean
import unnamed.ValueHolder
import unnamed.ViewClickListener

class UgcDetailAdapter : PageRecyclerDiffAdapter3<UgcStoryBean, RecyclerView.ViewHolder>() {
    /**
     * Flips both the chapter numbering and whether the first or the last matching story becomes
     * the editing row; setting it has effect only on later binds and refreshes.
     */
    var reversed: Boolean = false
    /**
     * Read only for reversed numbering, so it must match the real story total or the chapter
     * numbers come out shifted.
     */
    var storyCount: Int = 0
    var listener: ItemActionListener? = null
    private val concatConfig = PageLoaderAdapter.defaultConfig
    /**
     * Adapter index of the row whose messageView is shown; NO_POSITION means no row is marked.
     */
    private var editingPosition: Int = RecyclerView.NO_POSITION

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun getItemCallback(): DiffUtil.ItemCallback<UgcStoryBean> = object : DiffUtil.ItemCallback<UgcStoryBean>() {
        override fun areItemsTheSame(oldItem: UgcStoryBean, newItem: UgcStoryBean): Boolean {
            return oldItem.uuid == newItem.uuid
        }

        override fun areContentsTheSame(oldItem: UgcStoryBean, newItem: UgcStoryBean): Boolean {
            // Always false, so every story present in both the old and new lists is reported as
            // changed and rebound on each diff.
            return false
        }
    }

    override fun submitData(composite: ValueHolder<*>, reset: Boolean): Job {
        // Waits for the parent submit job to finish so the editing row is computed from the new
        // data, not the old.
        return launch {
            super.submitData(composite, reset).join()
            refreshEditingPosition()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemUgcDetailStory2Binding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
        return UgcDetailStoryViewHolder2(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        // The cast holds because onCreateViewHolder creates only UgcDetailStoryViewHolder2.
        viewHolder as UgcDetailStoryViewHolder2
        viewHolder.listener = listener

        var ugcStory = getItem(index)
        val editingMessage = editingPosition == index
        val reversed = reversed
        val storyCount = storyCount

        viewHolder.binding.run {
            // 背景
            val backgroundImageUuid = ugcStory.backgroundImageUuid
            if (backgroundImageUuid.isNullOrEmpty()) {
                backgroundView.isVisible = false
                // Clears the image so a recycled holder does not keep the previous story's
                // background.
                backgroundView.setImageURI(Uri.EMPTY)
            } else {
                backgroundView.isVisible = true
                backgroundView.setImageURI(ApiUrl.Image.buildUrlOn(backgroundImageUuid, viewHolder.maxWidth))
            }

            // 章节备注名内容
            storyChapterIndexView.text = if (reversed) {
                // Counts down from storyCount; with storyCount 5, position 0 shows 5 and position
                // 4 shows 1. bindingAdapterPosition is the position within this adapter, not
                // within the ConcatAdapter.
                App.getContext().getString(R.string.story_title_format, (storyCount - viewHolder.bindingAdapterPosition))
            } else {
                // Counts up from one, so position 0 shows chapter 1.
                App.getContext().getString(R.string.story_title_format, (viewHolder.bindingAdapterPosition + 1))
            }

            // 章节标题内容
            val title = ugcStory.name
            if (title.isNullOrEmpty()) {
                storyChapterTitleView.isGone = true
            } else {
                CommonUtils2.setVisibleText(storyChapterTitleView, 0, title)
            }

            // 章节备注按钮
            storyChapterEditorView.isVisible = ugcStory.allowEditName
            storyChapterEditorView.setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 0))

            // 更多按钮
            moreView.setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 1))

            // 喜欢与点击数
            when (ugcStory.status) {
                "released", "locked", "offline" -> {
                    storyLikeCountView.text = ugcStory.likeCountText
                    storyClickCountView.text = ugcStory.clickCountText
                    storyLikeCountView.isVisible = true
                    storyClickCountView.isVisible = true
                }
                else -> {
                    storyLikeCountView.isGone = true
                    storyClickCountView.isGone = true
                }
            }

            // 字数
            storyWordCountView.text = "${ugcStory.wordCount}字 · ${ugcStory.dialogCount}条"

            // 状态信息
            val statusTipsContent = ugcStory.statusTips

            // Unknown statuses fall back to the same theme_text_30 colour used for offline,
            // released and pending_release.
            val textColorResId = when (ugcStory.status) {
                "writing" -> color.v5_blue
                "rejected" -> color.v5_red
                "offline" -> color.theme_text_30
                "in_review" -> color.v5_green
                "released" -> color.theme_text_30
                "pending_release" -> color.theme_text_30
                "expedited_review" -> color.v5_green
                "locked" -> color.v5_red

                else -> color.theme_text_30
            }

            stateView.run {
                text = ugcStory.statusLabel

                // The question icon appears only when there are tips to show; otherwise the icon
                // is cleared so a recycled view loses it.
                if (statusTipsContent.isNullOrEmpty()) {
                    setIconDrawable(null)
                } else {
                    setIconDrawable(
                        ContextCompat.getDrawable(context, R.drawable.ic_v5_question_round_18),
                        tint = ContextCompat.getColorStateList(context, color.fade_black_20_daynight)
                    )
                }

                setTextColor(ContextCompat.getColor(context, textColorResId))
            }

            stateLayout.setOnClickListener(ClickDispatcher3(statusTipsContent, viewHolder, 15))

            // 操作按钮
            val statusAction = ugcStory.statusAction
            // With no status action the button is hidden and keeps whatever click listener it had
            // before.
            if (statusAction == null) {
                operateView.isGone = true
            } else {
                operateView.isVisible = true
                operateView.text = statusAction.text
                operateView.setOnClickListener(ViewClickListener(statusAction, viewHolder, ugcStory, 4))
            }

            // 提交審核
            storySubmitView.run {
                isVisible = ugcStory.allowSubmit
                setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 5))
            }

            // 分享
            storyShareView.run {
                isVisible = ugcStory.allowShare
                setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 4))
            }

            // 催更
            expeditingView.run {
                isVisible = ugcStory.allowExpedite
                setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 3))
            }

            // 编辑
            storyEditorView.run {
                isVisible = ugcStory.allowEdit
                setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 2))
            }

            rootLayout.setOnClickListener(UgcDetailClickListener(viewHolder, ugcStory, 6))

            // 需要编辑的消息
            messageView.isGone = !editingMessage
        }
    }

    fun removeStory(ugcStoryUuid: String) {
        launch {
            // Removes every story with this uuid, so duplicates all go; an unknown uuid leaves the
            // list as it was.
            val newList = toMutableData().apply {
                removeAll { it.uuid == ugcStoryUuid }
            }

            replaceData(newList)

            // Runs after the list is replaced, because removing a row shifts the indices of all
            // rows after it.
            refreshEditingPosition()
        }
    }

    fun updateUgcStory(newUgcStory: UgcStoryBean) {
        launch {
            val newData = toMutableData()
            val index = newData.indexOfFirst { it.uuid == newUgcStory.uuid }
            // Only the first match is replaced; with no match the list is reset unchanged.
            if (index >= 0) {
                newData[index] = newUgcStory
            }
            store.reset(newData)

            refreshEditingPosition()
        }
    }

    /**
     * The editing row is the first story with status "writing" or "rejected", or the last such
     * story when reversed. If no story matches, no row is marked.
     */
    private suspend fun refreshEditingPosition() {
        // For statuses [released, writing, rejected], the new position is 1 when not reversed and
        // 2 when reversed. A list with no match yields -1, the same value as NO_POSITION.
        val oldPosition = editingPosition
        val newPosition = if (reversed) {
            val index = getData().indexOfLast { it.status == "writing" || it.status == "rejected" }
            index
        } else {
            val index = getData().indexOfFirst { it.status == "writing" || it.status == "rejected" }
            index
        }
        if (oldPosition != newPosition) {
            editingPosition = newPosition
            // Rebinding both rows hides the message on the old row and shows it on the new one.
            notifyItemsChanged(setOf(oldPosition, newPosition), null)
        }
    }
}
