/*
 * Binds each story of a paged list to a detail row showing the cover, an optional duration, the
 * chapter number, title and status label, the counters, and a set of action buttons whose
 * visibility follows the story's permission flags. Every button, the status label and the whole
 * row get a new listener on each bind, carrying the holder, the story and an integer code. Chapter
 * numbers read storyCount and isReversed at bind time, so callers set both before rows are shown
 * or refreshed. Updates and removals rebuild the whole list inside launched jobs.
 */
package com.velvoto.crucio.feature.ugc_video.detail.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.App.AppHolder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl.Image
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Job
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ActionClickListener
import unnamed.ClickHandler
import com.velvoto.crucio.feature.ugc_video.detail.ContentActionListener
import unnamed.ItemClickListener6
import unnamed.TimeFormatter
import unnamed.CommonUtils2
import unnamed.UgcStoryBean
import unnamed.ValueHolder

class PugcDetailAdapter2(
    private val clickListener: ContentActionListener
) : PageRecyclerDiffAdapter3<UgcStoryBean, PugcDetailViewHolder2>() {

    /**
     * The stock paging config is handed back for every concat wrapper this adapter builds.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    /**
     * Only read when isReversed is true, as the top of the countdown of chapter numbers.
     */
    var storyCount = 0
    /**
     * When true, chapters are numbered from storyCount down instead of from 1 up; setting it does
     * not by itself rebind rows already shown.
     */
    var isReversed = false

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * The returned job completes only once the parent insertion has finished, because the launched
     * block joins it.
     */
    override fun insertData(composite: ValueHolder<List<UgcStoryBean>>, reset: Boolean): Job = launch {
        super.insertData(composite, reset).join()
    }

    /**
     * Swaps in the story with the same uuid at its old position and resets the store with the
     * result; if no uuid matches, the list is reset with its content unchanged.
     */
    fun updateUgcStory(ugcStoryBean: UgcStoryBean) {
        launch {
            store.reset(
                toMutableData().apply {
                    val position = indexOfFirst { it.uuid == ugcStoryBean.uuid }
                    if (position >= 0) {
                        set(position, ugcStoryBean)
                    }
                }
            )
        }
    }

    /**
     * Drops every story whose uuid matches, duplicates included, and passes the remaining list to
     * replaceData; an unknown uuid leaves the content as it was.
     */
    fun removeStory(ugcStoryUuid: String) = launch {
        val list = toMutableData().apply {
            removeAll { it.uuid == ugcStoryUuid }
        }

        replaceData(list)
    }

    override fun onBindViewHolder(holder: PugcDetailViewHolder2, position: Int) {
        // Set before any listener below is created, so each click object finds the current
        // listener on the holder.
        holder.clickListener = clickListener
        val ugcStoryBean = getItem(position)

        // Read once so the whole bind of this row uses the same pair of values.
        val isReversedValue = isReversed
        val storyCountValue = storyCount

        with(holder.binding) {
            val cover = ugcStoryBean.coverUuid
            val name = ugcStoryBean.name

            coverView.setImageURI(Image.avatarUrl(holder.cornerRadius, cover))

            val contentVideo = ugcStoryBean.contentVideo
            // A missing video or a duration of zero or less hides the time label.
            if (contentVideo != null && contentVideo.duration > 0) {
                timeView.isVisible = true
                timeView.text = TimeFormatter.formatDurationClock(contentVideo.duration)
            } else {
                timeView.isGone = true
            }

            // In reversed order the chapter number counts down from the total story count
            storyChapterIndexView.text = if (isReversedValue) {
                // Uses the holder's adapter position, not the bound index; with storyCount 10 the
                // first row shows 10 and the tenth shows 1.
                AppHolder.getContext().getString(R.string.story_title_format, storyCountValue - holder.bindingAdapterPosition)
            } else {
                // Counts up from 1, so position 0 shows chapter 1.
                AppHolder.getContext().getString(R.string.story_title_format, holder.bindingAdapterPosition + 1)
            }

            // A null or empty name hides the title view instead of showing blank text.
            if (!name.isNullOrEmpty()) {
                CommonUtils2.setVisibleText(storyChapterTitleView, 0, name)
            } else {
                storyChapterTitleView.isGone = true
            }

            if (ugcStoryBean.allowEditName) {
                storyChapterEditorView.isVisible = true
            } else {
                storyChapterEditorView.isGone = true
            }

            // Each control gets its own integer code (5 here, 6 for the more button), so one
            // listener class serves several actions.
            storyChapterEditorView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 5)
            )

            moreView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 6)
            )

            storyLikeCountView.text = ugcStoryBean.likeCountText
            storyClickCountView.text = ugcStoryBean.clickCountText
            storyCommentCountView.text = ugcStoryBean.commentCountText

            val statusTips = ugcStoryBean.statusTips
            val status = ugcStoryBean.status

            // Review states show green, rejected or locked red, writing blue, and any other or
            // null status falls back to the muted text colour.
            val colorRes = when (status) {
                "in_review", "expedited_review" -> ThemeR.color.v5_green
                "rejected", "locked" -> ThemeR.color.v5_red
                "writing" -> ThemeR.color.v5_blue
                else -> ThemeR.color.theme_text_30
            }

            stateView.text = ugcStoryBean.statusLabel

            // The help icon appears only when there are tips; clearing it otherwise keeps a
            // recycled row from showing an old icon.
            if (!statusTips.isNullOrEmpty()) {
                stateView.setIconDrawable(
                    ContextCompat.getDrawable(stateView.context, R.drawable.ic_v5_question_round_18),
                    tint = ContextCompat.getColorStateList(stateView.context, ThemeR.color.fade_black_20_daynight)
                )
            } else {
                stateView.setIconDrawable(null)
            }

            stateView.setTextColor(ContextCompat.getColor(stateView.context, colorRes))

            // The label stays clickable even without tips; the handler receives the tips as they
            // are, possibly null or empty.
            stateView.setOnClickListener(
                ClickHandler(statusTips, holder, 18)
            )

            val statusAction = ugcStoryBean.statusAction

            // The operate button shows only when a status action exists, and takes its label from
            // that action.
            if (statusAction != null) {
                operateView.isVisible = true
                operateView.text = statusAction.text
                operateView.setOnClickListener(
                    ActionClickListener(statusAction, holder, ugcStoryBean, 15)
                )
            } else {
                operateView.isGone = true
            }

            // Listeners are attached even to hidden buttons; visibility alone decides whether
            // these actions can be tapped.
            storySubmitView.isVisible = ugcStoryBean.allowSubmit
            storySubmitView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 3)
            )

            storyEditorView.isVisible = ugcStoryBean.allowEdit
            storyEditorView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 0)
            )

            expeditingView.isVisible = ugcStoryBean.allowExpedite
            expeditingView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 1)
            )

            storyShareView.isVisible = ugcStoryBean.allowShare
            storyShareView.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 2)
            )

            // A tap elsewhere on the row sends code 4.
            root.setOnClickListener(
                ItemClickListener6(holder, ugcStoryBean, 4)
            )
        }
    }

    /**
     * A single row type is used, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PugcDetailViewHolder2 {
        return PugcDetailViewHolder2.create(parent)
    }
}
