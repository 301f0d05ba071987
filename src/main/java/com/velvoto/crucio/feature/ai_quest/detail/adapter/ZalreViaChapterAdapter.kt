/*
 * Shows a chapter list in which one story, matched by uuid, is marked as current.
 * updateCurrentStory runs in a coroutine: under the mutex it records the new uuid, finds the rows
 * of the previous and new selection on the IO dispatcher, and passes only those positions to
 * applyEdits. Binding reads currentStoryUuid to set the activated state and title color. It then
 * builds a spanned title with an optional tag badge and routes row clicks to itemClickCallback.
 */
package com.velvoto.crucio.feature.ai_quest.detail.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import com.velvoto.theme.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.BackgroundSpan
import unnamed.ItemClickCallback
import unnamed.StoryComposite
import unnamed.TextSpan
import unnamed.dpToPx
import unnamed.setSpannedText
import unnamed.DimenUtils

/**
 * 章节列表
 */
class ZalreViaChapterAdapter : SimpleDiffAdapter<StoryComposite, ZalreViaChapterViewHolder>() {

    /**
     * Null until the first updateCurrentStory call, so no row is activated before then.
     */
    private var currentStoryUuid: String? = null
    var itemClickCallback: ItemClickCallback? = null

    fun updateCurrentStory(storyUuid: String) {
        launch {
            // An unchanged uuid returns at once; this check runs before the lock is taken.
            if (storyUuid == currentStoryUuid) {
                return@launch
            }

            mutex.withLock {
                // The previous uuid is kept so its row can lose its highlight.
                val lastStoryUuid = currentStoryUuid
                currentStoryUuid = storyUuid
                val list = currentList
                // With an empty list the new uuid is still stored, so rows bound later pick it up.
                if (list.isEmpty()) {
                    return@launch
                }

                // 只刷新上一个和当前选中的章节
                val indexSet: Set<Int> = withContext(Dispatchers.IO) {
                    // A set drops duplicates; for example, a previous row at 2 and a new row at 5
                    // give {2, 5}. A uuid that is not found gives -1 and is skipped, as is a null
                    // or empty previous uuid.
                    buildSet {
                        if (!lastStoryUuid.isNullOrEmpty()) {
                            val index = list.indexOfFirst { it.story.uuid == lastStoryUuid }
                            if (index != -1) {
                                add(index)
                            }
                        }
                        val index = list.indexOfFirst { it.story.uuid == storyUuid }
                        if (index != -1) {
                            add(index)
                        }
                    }
                }

                applyEdits(indexSet.toMutableSet(), 11)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZalreViaChapterViewHolder {
        return ZalreViaChapterViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ZalreViaChapterViewHolder, position: Int) {
    }

    /**
     * All binding happens here, because RecyclerView calls this overload; payloads are ignored, so
     * every bind redraws the whole row.
     */
    override fun onBindViewHolder(holder: ZalreViaChapterViewHolder, position: Int, payloads: MutableList<Any>) {
        val vh = holder
        val storyComposite = differ.getItem(position)
        val activated = storyComposite.story.uuid == currentStoryUuid

        vh.apply {

            binding.chapterView.text = storyComposite.getStoryIndexTitle()
            binding.chapterView.isActivated = activated

            val title = storyComposite.story.title ?: ""
            val tag = storyComposite.xstory?.lockText ?: ""

            val activatedColor = ContextCompat.getColor(
                binding.root.context,
                if (activated) R.color.accent1 else R.color.theme_text_80,
            )

            setSpannedText(
                SpannableStringBuilder().apply {
                    // The two-space gap is added only when both a title and a tag are present.
                    if (title.isNotEmpty()) {
                        append(title, ForegroundColorSpan(activatedColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        if (tag.isNotEmpty()) {
                            append("  ")
                        }
                    }
                    if (tag.isNotEmpty()) {
                        // The tag is drawn as a rounded badge by BackgroundSpan, with sp and dp
                        // sizes converted to pixels.
                        val textConfig = TextSpan.TextConfig(textColor = 0xff14c440.toInt(), textSize = DimenUtils.spToPx(10))
                        val backgroundConfig = BackgroundSpan.BackgroundConfig(radius = 8.dpToPx, padding = 6.dpToPx, backgroundColor = 0x1a14c440, height = 16.dpToPx)
                        val backgroundSpan = BackgroundSpan(textConfig, backgroundConfig)
                        inSpans(backgroundSpan) { append(tag) }
                        append(" ")
                    }
                },
                binding.titleView,
            )
            // The listener is set again on every bind so it captures this row's item; the callback
            // is read at click time.
            itemView.setOnClickListener {
                itemClickCallback?.onItemClicked(storyComposite)
            }
        }
    }
}
