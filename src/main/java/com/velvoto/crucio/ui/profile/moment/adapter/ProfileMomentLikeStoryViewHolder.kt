/*
 * Binds one profile feed row that shows a moment through a sticky header, a story card and a sign
 * column, and drives the row's selection mode. A full bind fills the header and the card from the
 * FeedItem, snaps the selection layout into place and installs fresh click listeners; a payload
 * bind only animates a selection change. Selection mode slides the content and the sign column
 * right by selectedOffset and shows the checkbox and a placeholder view that routes taps to
 * itemSelectClickListener. The sign column's top and bottom lines are toggled separately through
 * updateSignFirst and updateSignBottom.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.event2.NamedEvent
import com.velvoto.crucio.databinding.ItemProfileMomentFeedLikeStoryBinding
import density.DensityUtils
import storyfeed.display.ItemDisplayConfig
import app.event.MomentLinks
import feed2.FeedItem
import kotlin.LazyThreadSafetyMode
import moment.view.MomentFeedCardBinder
import navigation.PlaceholderNavigationActions
import unnamed.MomentHeaderBinder
import app.profile.moment.MomentSignHolder as MomentSignBinder

class ProfileMomentLikeStoryViewHolder(
    private val binding: ItemProfileMomentFeedLikeStoryBinding,
    private val config: ItemDisplayConfig,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Horizontal shift for the content and the sign column in selection mode, computed once per
     * holder from DensityUtils.dp(32f).
     */
    private val selectedOffset = DensityUtils.dp(32f)
    /**
     * The header and sign binders are created on first use without synchronization, so they should
     * only be touched on the thread that binds rows.
     */
    private val momentHeaderHolder by lazy(LazyThreadSafetyMode.NONE) {
        MomentHeaderBinder(binding.momentHeaderLayout)
    }
    /**
     * The card binder is created eagerly together with this holder and receives the holder itself,
     * so each holder keeps one card binder for its whole lifetime.
     */
    private val storyCardHolder = MomentFeedCardBinder(binding.momentLayout, this, config)
    private val momentSignHolder by lazy(LazyThreadSafetyMode.NONE) {
        MomentSignBinder(binding.momentSignLayout)
    }

    /**
     * Full bind for a new or recycled row: content first, then the selection state without
     * animation, then listeners that capture this FeedItem and replace the ones left by the
     * previous item.
     */
    fun bind(
        momentComposite: FeedItem,
        selectedMode: Boolean,
        isSelected: Boolean,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit
    ) {
        momentHeaderHolder.bindSticky(momentComposite)
        storyCardHolder.bindMoment(momentComposite, callback)

        resetSelectionState(selectedMode, isSelected)
        bindClickListeners(momentComposite, callback, itemSelectClickListener)
    }

    /**
     * Only the first payload is inspected; an empty list or any value other than 11 leaves the row
     * unchanged, so every other kind of change needs a full bind.
     */
    fun bindPayloads(
        selectedMode: Boolean,
        isSelected: Boolean,
        payloads: List<Any>
    ) {
        when (payloads.firstOrNull()) {
            // selection mode payload
            11 -> {
                applySelectionState(selectedMode, isSelected)
            }
        }
    }

    fun updateSignBottom(isBottom: Boolean) {
        momentSignHolder.setBottomLineVisible(isBottom)
    }

    fun updateSignFirst(isFirst: Boolean) {
        momentSignHolder.setTopLineVisible(isFirst)
    }

    private fun bindClickListeners(
        momentComposite: FeedItem,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit
    ) {
        // A long press builds the list of actions for the moment and hands it to callback,
        // returning true; for an unavailable moment it returns false, so the press is not
        // consumed. Example: an editable moment with text "hi" and isStickMoment on yields stick,
        // delete and copy, in that order; a non-editable moment with empty text yields stick and
        // then report.
        binding.root.setOnLongClickListener { view ->
            val moment = momentComposite.moment
            if (!moment.available) {
                return@setOnLongClickListener false
            }

            val momentUuid = moment.uuid
            val events = mutableListOf<NamedEvent>()

            if (config.isStickMoment && moment.available) {
                // The second argument is the negation of momentComposite.changed, so a changed
                // item passes false.
                events.add(MomentLinks.stickMoment(moment.uuid, !momentComposite.changed))
            }

            if (moment.editable) {
                events.add(MomentLinks.deleteMoment(momentUuid!!))
            } else {
                events.add(MomentLinks.reportMoment(momentUuid!!, "moment"))
            }

            moment.text?.let { text ->
                if (text.isNotEmpty()) {
                    events.add(MomentLinks.copyText(moment.text))
                }
            }

            callback.onStoriesSelected(events)

            true
        }
        // The placeholder is visible only in selection mode, so taps on the row in that mode go to
        // the caller's selection listener.
        binding.placeholderClickView.setOnClickListener { itemSelectClickListener.invoke() }
    }

    /**
     * Cancels any running slide first, so an animation started by an earlier payload update can't
     * overwrite the positions set here, then applies the final offsets directly. The checkbox's
     * activated flag is written only in the selection branch.
     */
    private fun resetSelectionState(isSelectedMode: Boolean, isSelected: Boolean) {
        binding.contentLayout.animate().cancel()
        binding.momentSignLayout.root.animate().cancel()
        if (isSelectedMode) {
            binding.contentLayout.translationX = selectedOffset
            binding.momentSignLayout.root.translationX = selectedOffset
            binding.checkbox.isVisible = true
            binding.placeholderClickView.isVisible = true
            binding.checkbox.isActivated = isSelected
        } else {
            binding.contentLayout.translationX = 0f
            binding.momentSignLayout.root.translationX = 0f
            binding.checkbox.isVisible = false
            binding.placeholderClickView.isVisible = false
        }
    }

    /**
     * Animated counterpart of resetSelectionState: the content and the sign column slide over 300
     * ms, while the checkbox and placeholder visibility switch at once, at the start of the slide.
     */
    private fun applySelectionState(isSelectedMode: Boolean, isSelected: Boolean) {
        if (isSelectedMode) {
            binding.contentLayout.animate().translationX(selectedOffset)
                .setDuration(300L)
                .start()
            binding.momentSignLayout.root.animate().translationX(selectedOffset)
                .setDuration(300L)
                .start()

            binding.checkbox.isVisible = true
            binding.placeholderClickView.isVisible = true
            binding.checkbox.isActivated = isSelected
        } else {
            binding.contentLayout.animate().translationX(0f)
                .setDuration(300L)
                .start()
            binding.momentSignLayout.root.animate().translationX(0f)
                .setDuration(300L)
                .start()

            binding.checkbox.isVisible = false
            binding.placeholderClickView.isVisible = false
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds the item view
         * itself.
         */
        fun create(viewGroup: ViewGroup, config: ItemDisplayConfig): ProfileMomentLikeStoryViewHolder {
            val binding = ItemProfileMomentFeedLikeStoryBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return ProfileMomentLikeStoryViewHolder(binding, config)
        }
    }
}
