/*
 * Binds chapter cards for a story, each showing its index title, read progress, lock text and one
 * corner label. Callers fill the public items list directly, and this adapter never sends change
 * notifications itself. selectedItem, also set through the story property, marks the one card
 * whose story index matches as activated, which sets its border color and the activated state of
 * its texts. A card's width and the position of its progress text depend on whether the chapter
 * has a title. Clicks hand the bound composite to listener.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailChapterBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailChapterViewHolder
import com.velvoto.theme.R.color
import unnamed.IChapterBinderAction
import unnamed.StoryComposite

class StoryDetailChapterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned and mutated by the caller, who must notify the adapter after changing it.
     */
    val items = ArrayList<StoryComposite>()
    var selectedItem: StoryComposite? = null
    var isEditing = false
    var listener: IChapterBinderAction? = null

    /** The night look the cards were last drawn in; StoryDetailAboutUpdater compares and sets it on a theme change. */
    @JvmField
    var isNightUiActive = false

    /** The story the page shows: its chapter is the selected (highlighted) card. */
    var story: StoryComposite?
        get() = selectedItem
        set(value) {
            selectedItem = value
        }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StoryDetailChapterViewHolder
        val composite = items[position]
        // Selection is matched by story.index, not by object identity, so a different
        // StoryComposite for the same index still highlights.
        val isActivated = composite.story.index == selectedItem?.story?.index

        viewHolder.binding.apply {
            val story = composite.story
            val xStory = composite.xstory

            val hasTitle = !story.title.isNullOrEmpty()

            // Titled chapters get the wide card (widthPx); untitled ones get the narrow one
            // (sizePx).
            root.updateLayoutParams {
                width = if (hasTitle) viewHolder.widthPx else viewHolder.sizePx
            }

            storyTitleView.isVisible = hasTitle
            storyTitleView.text = story.title

            // Each branch both adds its rules and removes the other branch's, because a recycled
            // view would otherwise keep rules from its previous row.
            progressView.updateLayoutParams<RelativeLayout.LayoutParams> {
                if (hasTitle) {
                    addRule(RelativeLayout.RIGHT_OF, nameView.id)
                    addRule(RelativeLayout.ALIGN_TOP, nameView.id)
                    removeRule(RelativeLayout.BELOW)
                    removeRule(RelativeLayout.ALIGN_LEFT)
                } else {
                    removeRule(RelativeLayout.RIGHT_OF)
                    removeRule(RelativeLayout.ALIGN_TOP)
                    addRule(RelativeLayout.BELOW, nameView.id)
                    addRule(RelativeLayout.ALIGN_LEFT, nameView.id)
                }
            }

            run {
                nameView.text = composite.getStoryIndexTitle()

                val dialogCount = story.dialogCount
                // A missing xstory counts as -1, which shows the unread text.
                val readIndex = xStory?.readIndex ?: -1
                progressView.text = if (readIndex < 0) {
                    App.getContext().getString(R.string.story_schedule_unread)
                } else {
                    // Example: readIndex 4 of 200 dialogs gives 5 * 100 / 200 = 2%. A dialogCount
                    // of 0 or less skips the division and gives 0.
                    val percent = if (dialogCount > 0) (readIndex + 1) * 100 / dialogCount else 0
                    // A computed 0 is shown as 1, so a started chapter never reads 0%. Example:
                    // readIndex 0 of 200 dialogs gives 1 * 100 / 200 = 0, shown as 1%.
                    App.getContext().getString(R.string.story_read_percent_format2, if (percent == 0) 1 else percent)
                }

                if (!xStory?.lockText.isNullOrEmpty()) {
                    chapterLockTextView.isVisible = true
                    chapterLockTextView.text = xStory?.lockText
                } else {
                    chapterLockTextView.isVisible = false
                }

                // At most one corner label shows, in this order of priority: easter egg, then VIP
                // unlock, then regular lock.
                if (xStory?.showEasterEggIcon == true) {
                    labelView.isVisible = true
                    labelView.setImageResource(R.drawable.ic_milerex_corner2)
                } else if (xStory?.showVipUnlockIcon == true) {
                    labelView.isVisible = true
                    labelView.setImageResource(R.drawable.ic_svip_corner2)
                } else if (xStory?.showRegularLockIcon == true) {
                    labelView.isVisible = true
                    labelView.setImageResource(R.drawable.ic_story_lock_corner)
                } else {
                    labelView.isVisible = false
                }

                // The third color is the accent only for the selected card; other cards get a
                // transparent one.
                rootView.setCardColors(R.color.story_detail_card, color.fade_black_5_daynight_10, if (isActivated) color.accent1_daynight else android.R.color.transparent)
                nameView.isActivated = isActivated
                storyTitleView.isActivated = isActivated
                progressView.isActivated = isActivated
            }

            // Styles are refreshed after the activated flags above are set.
            nameView.refreshStyle()
            progressView.refreshStyle()
            storyTitleView.refreshStyle()
            chapterLockTextView.refreshStyle()
        }

        // listener is read when the click happens, not at bind time, so replacing it later also
        // affects cards already bound.
        viewHolder.itemView.setOnClickListener { listener?.onChapterClick(composite) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return StoryDetailChapterViewHolder(ItemStoryDetailChapterBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

}
