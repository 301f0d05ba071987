/*
 * Shows a list of story chapters; each row has an index title, lock icons, a title with an
 * optional highlighted lock badge, and a progress label. updateCurrentStory records the selected
 * story index. Under the adapter's mutex, it finds the list positions of the old and new selection
 * off the main thread. It then passes only those positions to applyEdits, so just the affected
 * rows rebind. Binding reads currentStoryIndex to activate views and pick the title color, and
 * derives each row's progress state from that row and the one before it.
 */
package com.velvoto.crucio.feature.ai_if.detail.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.velvoto.crucio.feature.ai_if.reader.model.AIIFStoreProgressState
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository
import com.velvoto.theme.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.BackgroundSpan
import unnamed.DimenUtils
import unnamed.StoryComposite
import unnamed.SwitchFunction
import unnamed.TextSpan

class AIIFChapterAdapter : SimpleDiffAdapter<StoryComposite, AIIFChapterViewHolder>() {
    /**
     * Receives the clicked item; while null, row clicks do nothing.
     */
    var callback: SwitchFunction? = null
    /**
     * Holds a story index, not a list position; -1 means no chapter has been selected yet.
     */
    private var currentStoryIndex = -1

    fun updateCurrentStory(index: Int) {
        launch {
            // Selecting the index that is already current skips the lookup and the rebind.
            if (index == currentStoryIndex) {
                return@launch
            }
            mutex.withLock {
                val lastIndex = currentStoryIndex
                currentStoryIndex = index

                val list = items

                if (list.isNotEmpty()) {
                    // Positions of the previously and newly selected chapters
                    val sets = withContext(Dispatchers.IO) {
                        buildSet {
                            // Skipped on the first selection, while lastIndex is still -1, so only
                            // the new row is rebound.
                            if (lastIndex >= 0) {
                                // Rows are matched by story.index, so if the old chapter is no
                                // longer in the list, no position is added for it.
                                val oldPos = list.indexOfFirst { it.story.index == lastIndex }
                                if (oldPos != -1) {
                                    add(oldPos)
                                }
                            }
                            val storyPos = list.indexOfFirst { it.story.index == index }
                            if (storyPos != -1) {
                                add(storyPos)
                            }
                        }
                    }
                    // The set holds at most two positions; for example, old at position 3 and new
                    // at 5 give {3, 5}, and only those rows are passed on.
                    applyEdits(sets.toMutableSet(), 11)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AIIFChapterViewHolder {
        return AIIFChapterViewHolder.create(parent)
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    override fun onBindViewHolder(holder: AIIFChapterViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: AIIFChapterViewHolder, position: Int, payloads: List<Any>) {
        val item = differ.getItem(position)
        // The first row has no predecessor, so null is passed to computeProgressState for it.
        val prevItem = if (position >= 1) differ.getItem(position - 1) else null
        val isCurrent = item.story.index == currentStoryIndex

        holder.binding.apply {
            val xStory = item.xstory
            chapterRegularLockView.visibility = if (xStory?.showRegularLockIcon == true) View.VISIBLE else View.GONE
            chapterVipLockView.visibility = if (xStory?.showVipUnlockIcon == true) View.VISIBLE else View.GONE
            chapterView.text = item.getStoryIndexTitle()
            chapterView.isActivated = isCurrent

            // A null title or lock text becomes an empty string, which hasTitle and hasLock then
            // treat as absent.
            val title = item.story.title ?: ""
            val normalColor = ContextCompat.getColor(
                root.context,
                if (isCurrent) R.color.accent1 else R.color.theme_text_80
            )
            val lockText = xStory?.lockText ?: ""
            val hasTitle = title.isNotEmpty()
            val hasLock = lockText.isNotEmpty()

            titleView.text = SpannableStringBuilder().apply {
                if (hasTitle) {
                    val titleStart = this.length
                    this.append(title)
                    this.setSpan(
                        ForegroundColorSpan(normalColor),
                        titleStart,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The two-space gap goes in only when both a title and a lock badge follow
                    // each other.
                    if (hasLock) {
                        append("  ")
                    }
                }

                if (hasLock) {
                    val backSpan = BackgroundSpan(
                        textConfig = TextSpan.TextConfig(
                            textColor = 0xFF14C440.toInt(),
                            textSize = DimenUtils.spToPx(10)
                        ),
                        config2 = BackgroundSpan.BackgroundConfig(
                            radius = DimenUtils.dpToPx(8),
                            padding = DimenUtils.dpToPx(6),
                            height = DimenUtils.dpToPx(16),
                            backgroundColor = 0x1A14C440
                        )
                    )
                    val start = this.length
                    this.append(lockText)
                    this.setSpan(
                        backSpan,
                        start,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // The trailing space is appended after the span ends, so it is not drawn
                    // inside the badge background.
                    this.append(" ")
                }
            }

            val state = AIIFDataRepository.computeProgressState(item, prevItem)
            progressView.isActivated = isCurrent
            // Each of the three progress states maps to one fixed label.
            progressView.text = when (state) {
                AIIFStoreProgressState.Locked -> "待开启"
                AIIFStoreProgressState.Progressing -> "进行中"
                AIIFStoreProgressState.Unlocked -> "已通关"
            }
        }

        // The listener captures the item from this bind, so a recycled row reports whatever item
        // it was last bound to.
        holder.itemView.setOnClickListener { callback?.invoke(item) }
    }
}
