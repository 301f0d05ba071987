/*
 * Adapter for a paged list of story rows on a detail screen. Pages arrive through insertData,
 * which resets or appends the store under the shared mutex and then dispatches a load state.
 * appendData and updateUgcStory edit the current items under that same mutex, so the three writers
 * never interleave. onBindViewHolder fills each row from item.story and item.info, gated by the
 * adapter-wide released flag, and routes clicks to listener.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail.adapter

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
import com.velvoto.crucio.databinding.ItemAugcDetailStoryBinding
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.AugcStoryModel
import unnamed.EmptyTrackData
import unnamed.LoadState3
import unnamed.ValueHolder

class AugcDetailAdapter : PageRecyclerDiffAdapter3<AugcStoryModel, RecyclerView.ViewHolder>() {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    var listener: AugcDetailActivity.ActivityHolder? = null
    /**
     * Only an explicit true changes rows: it hides the character and submit buttons and forces the
     * off-shelf label. Null and false behave the same.
     */
    var released: Boolean? = null
    /**
     * When true, appendData inserts new stories at DEFAULT_POSITION (index 0), so they appear at
     * the top; otherwise they go to the end.
     */
    var reversed = false

    override fun getItemCallback(): DiffUtil.ItemCallback<AugcStoryModel> {
        return object : DiffUtil.ItemCallback<AugcStoryModel>() {
            override fun areItemsTheSame(oldItem: AugcStoryModel, newItem: AugcStoryModel): Boolean {
                // Rows are matched by storyUuid alone, so a model replaced with the same uuid
                // keeps its row position.
                return oldItem.storyUuid == newItem.storyUuid
            }

            override fun areContentsTheSame(oldItem: AugcStoryModel, newItem: AugcStoryModel): Boolean {
                // Returning false makes every matched row rebind on each diff, so changed status,
                // counts or names always reach the view, at the cost of extra binds.
                return false
            }
        }
    }

    private val defaultConfig = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config {
        return defaultConfig
    }

    override fun insertData(composite: ValueHolder<List<AugcStoryModel>>, reset: Boolean): Job {
        if (reset) {
            // A reset starts a fresh tracking session before the store job launches, but only when
            // trackInfo is real tracking data and sessions are enabled.
            val session = trackInfo
            if (session !is EmptyTrackData && sessionEnabled) {
                session.putSessionUuid(sessionProvider.value.newSession())
            }
        }

        // After the store update, composite.flag picks the dispatched state: true yields
        // LoadStateLoading (more pages pending), false yields LoadStateNotLoading.
        return launchJob {
            mutex.withLock {
                if (reset) {
                    store.reset(composite.value)
                } else {
                    store.appendAll(composite.value)
                }
            }

            // 分发状态
            dispatchLoadState(if (composite.flag) LoadState3.LoadStateLoading else LoadState3.LoadStateNotLoading)
        }
    }

    fun appendData(model: AugcStoryModel): Job {
        return launchJob {
            mutex.withLock {
                val copy = items()
                if (reversed) {
                    copy.add(DEFAULT_POSITION, model)
                } else {
                    copy.add(model)
                }
                store.submitList(copy)
            }
        }
    }

    fun updateUgcStory(model: AugcStoryModel) {
        launchJob {
            mutex.withLock {
                val list = items()
                // If no row has this uuid, index is -1 and the list is left unchanged, yet it is
                // still passed to store.reset below.
                val index = list.indexOfFirst { it.storyUuid == model.storyUuid }
                if (index >= 0) {
                    list[index] = model
                }
                store.reset(list)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AugcDetailStoryViewHolder
        val item = getItem(position)
        val released = this.released
        // Both fields are captured at bind time, so click handlers keep the listener from the last
        // bind until the row is rebound.
        val listener = this.listener
        with(viewHolder.binding) {
            val storyView = storyChapterIndexView
            val characterEditorView = characterEditorView
            val storyClickCountView = storyClickCountView
            val storyLikeCountView = storyLikeCountView

            val story = item.story
            val info = item.info
            // story.index is zero-based. Index 0 is shown as chapter 1.
            storyView.text = App.getContext().getString(R.string.story_title_format, story.index + 1)

            val name = story.name
            storyChapterTitleView.apply {
                if (name.isNullOrEmpty()) {
                    isGone = true
                } else {
                    isVisible = true
                    text = name
                }
            }

            with(moreView) {
                setOnClickListener { listener?.showStoryMore(item) }
            }

            // 数字
            if (info.status == "offline" || info.status == "released") {
                storyLikeCountView.text = info.likeCount.toString()
                storyClickCountView.text = info.clickCount.toString()
                storyLikeCountView.isVisible = true
                storyClickCountView.isVisible = true
            } else {
                storyLikeCountView.isGone = true
                storyClickCountView.isGone = true
            }
            val wordCount = story.wordCount
            val dialogCount = story.dialogCount
            wordCountView.text = "${wordCount}字 · ${dialogCount}条"

            // The released flag overrides the per-item status text and always uses the muted
            // color.
            if (released == true) {
                stateView.text = "已下架"
                stateView.setTextColor(ContextCompat.getColor(stateView.context, ThemeR.color.theme_text_30))
            } else {
                stateView.text = item.getStatusText()
                // Only draft and init get distinct colors. Released, pending_release and unknown
                // statuses all use the muted theme_text_30.
                val color = when (info.status) {
                    "released" -> ThemeR.color.theme_text_30
                    "draft" -> ThemeR.color.accent1_daynight
                    "init" -> ThemeR.color.v5_green
                    "pending_release" -> ThemeR.color.theme_text_30
                    else -> ThemeR.color.theme_text_30
                }
                stateView.setTextColor(ContextCompat.getColor(stateView.context, color))
            }

            val storySubmitView = storySubmitView
            // Even when the server allows editing or submitting, the buttons stay hidden once
            // released is true.
            characterEditorView.isVisible = info.allowManageCharacter && released != true
            characterEditorView.setOnClickListener { listener?.onAddCharacter(item) }
            storySubmitView.isVisible = info.allowSubmit && released != true
            storySubmitView.setOnClickListener { listener?.onSubmitApply(item) }

            root.setOnClickListener { listener?.showPlayDrawer(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        return AugcDetailStoryViewHolder(ItemAugcDetailStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
