/*
 * Renders one profile feed entry for a released story, using lazily created binders for the
 * header, the story card and the sign line over parts of the inflated layout. bind does the full
 * setup, while bindPayloads only reacts to select mode toggles by animating. Select mode shifts
 * the content and sign layouts right and shows a checkbox and a tap-catching placeholder. A long
 * press turns the moment's flags into a list of menu events and passes it to a listener taken from
 * the callback.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedTagReleaseStoryBinding
import density.DensityUtils
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import app.event.MomentLinks
import moment.view.MomentFeedCardBinder
import navigation.PlaceholderNavigationActions
import unnamed.MomentHeaderBinder
import app.profile.moment.MomentSignHolder as MomentSignBinder

class ProfileMomentTagReleaseStoryViewHolder(val binding: ItemProfileMomentFeedTagReleaseStoryBinding, val config: ItemDisplayConfig) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created on first use through companion factories that read the constructor's binding and
     * config; NONE mode does no locking, so access must stay on one thread.
     */
    private val headerHolder: MomentHeaderBinder by lazy(LazyThreadSafetyMode.NONE) { createHeaderHolder(this) }
    /**
     * The story card binder takes the layout, this holder and the config, in that order.
     */
    private val storyHolder: MomentFeedCardBinder by lazy(LazyThreadSafetyMode.NONE) { createStoryHolder(this) }
    private val signHolder: MomentSignBinder by lazy(LazyThreadSafetyMode.NONE) { createSignHolder(this) }
    /**
     * The select mode slide distance: 32dp in pixels.
     */
    private val translationOffset = DensityUtils.dpToPx(32f)

    fun bind(
        momentComposite: FeedItem,
        isEnterSelectMode: Boolean,
        isSelected: Boolean,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit
    ) {
        headerHolder.bindSticky(momentComposite)
        // The select listener, tag button and long click are set again on every bind so each
        // lambda captures the current item after recycling.
        storyHolder.bindMoment(momentComposite, callback)

        applySelectionModeImmediate(isEnterSelectMode, isSelected)

        binding.placeholderClickView.setOnClickListener { view ->
            onSelectClick(itemSelectClickListener, view)
        }

        bindTagButton(momentComposite, callback.onTagClick)
        bindLongClick(momentComposite, callback.onStoriesSelected)
    }

    fun bindPayloads(
        isEnterSelectMode: Boolean,
        isSelected: Boolean,
        payloads: List<Any>
    ) {
        // 11: select mode toggled
        when (payloads.firstOrNull()) {
            // Only the first payload counts, and no item is needed. Any other value or an empty
            // list leaves the views unchanged.
            11 -> {
                applySelectMode(isEnterSelectMode, isSelected)
            }
        }
    }

    fun setSignIsBottom(isBottom: Boolean) {
        signHolder.setBottomLineVisible(isBottom)
    }

    fun setSignIsFirst(isFirst: Boolean) {
        signHolder.setTopLineVisible(isFirst)
    }

    /**
     * Slides both layouts to the offset or back to zero over 300 ms; checkbox visibility and
     * activation change immediately, not when the animation ends.
     */
    private fun applySelectMode(isEnter: Boolean, isSelected: Boolean) {
        if (isEnter) {
            binding.contentLayout.animate()
                .translationX(translationOffset)
                .setDuration(300L)
                .start()
            binding.momentSignLayout.root.animate()
                .translationX(translationOffset)
                .setDuration(300L)
                .start()
            binding.checkbox.isVisible = true
            binding.placeholderClickView.isVisible = true
            binding.checkbox.isActivated = isSelected
        } else {
            binding.contentLayout.animate()
                .translationX(0f)
                .setDuration(300L)
                .start()
            binding.momentSignLayout.root.animate()
                .translationX(0f)
                .setDuration(300L)
                .start()
            binding.checkbox.isVisible = false
            binding.placeholderClickView.isVisible = false
        }
    }

    private fun applySelectionModeImmediate(isEnterSelectMode: Boolean, isSelected: Boolean) {
        // Stops any slide still running from applySelectMode, so the animation cannot overwrite
        // the direct translation set below.
        binding.contentLayout.animate().cancel()
        binding.momentSignLayout.root.animate().cancel()
        if (isEnterSelectMode) {
            binding.contentLayout.translationX = translationOffset
            binding.momentSignLayout.root.translationX = translationOffset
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

    private fun bindTagButton(momentComposite: FeedItem, showTagDetailListener: (String, Boolean) -> Unit) {
        val tagButton = binding.momentLayout.tagButton
        val fromTagName = momentComposite.moment.fromTagName
        // A null or empty tag name hides the button; otherwise the button shows the name and
        // forwards it on click.
        if (fromTagName.isNullOrEmpty()) {
            tagButton.isVisible = false
            return
        }
        tagButton.isVisible = true
        tagButton.text = fromTagName
        tagButton.setOnClickListener { view ->
            onTagClick(showTagDetailListener, fromTagName, view)
        }
    }

    private fun bindLongClick(momentComposite: FeedItem, showEventMenuListener: (List<NamedEvent>) -> Unit) {
        // The menu listener is callback.onStoriesSelected, captured per bind together with the
        // item.
        binding.root.setOnLongClickListener { view ->
            onItemLongClick(momentComposite, this, showEventMenuListener, view)
        }
    }

    companion object {
        fun create(parent: ViewGroup, config: ItemDisplayConfig): ProfileMomentTagReleaseStoryViewHolder {
            return ProfileMomentTagReleaseStoryViewHolder(
                ItemProfileMomentFeedTagReleaseStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                config
            )
        }

        private fun createHeaderHolder(holder: ProfileMomentTagReleaseStoryViewHolder): MomentHeaderBinder {
            return MomentHeaderBinder(holder.binding.momentHeaderLayout)
        }

        private fun createStoryHolder(holder: ProfileMomentTagReleaseStoryViewHolder): MomentFeedCardBinder {
            return MomentFeedCardBinder(holder.binding.momentLayout, holder, holder.config)
        }

        private fun createSignHolder(holder: ProfileMomentTagReleaseStoryViewHolder): MomentSignBinder {
            return MomentSignBinder(holder.binding.momentSignLayout)
        }

        private fun onItemLongClick(
            momentComposite: FeedItem,
            holder: ProfileMomentTagReleaseStoryViewHolder,
            showEventMenuListener: (List<NamedEvent>) -> Unit,
            view: View
        ): Boolean {
            val moment = momentComposite.moment

            // Returns false without building a menu when the moment is unavailable, leaving the
            // long press unhandled.
            if (!moment.available) {
                return false
            }

            val uuid = moment.uuid
            val events = mutableListOf<NamedEvent>()

            // Events are added in order: like when config.isStickMoment, with the inverse of
            // changed as its flag; edit if the moment is editable, else report tagged "moment";
            // copy text if the text is non-empty. For example, a non-editable moment with null
            // text and isStickMoment true gives [like(uuid, !changed), report].
            if (holder.config.isStickMoment && moment.available) {
                events += MomentLinks.like(uuid, !momentComposite.changed)
            }

            if (moment.editable) {
                events += MomentLinks.edit(uuid)
            } else {
                events += MomentLinks.report(uuid, "moment")
            }

            val textByTrim = moment.text
            if (!textByTrim.isNullOrEmpty()) {
                events += MomentLinks.copyText(textByTrim)
            }

            // The listener always receives at least one event, since one of edit or report is
            // always added.
            showEventMenuListener(events)
            return true
        }

        private fun onSelectClick(itemSelectClickListener: () -> Unit, view: View) {
            itemSelectClickListener.invoke()
        }

        private fun onTagClick(showTagDetailListener: (String, Boolean) -> Unit, fromTagName: String, view: View) {
            // Passes false as the second argument, where the new moment holder passes true.
            showTagDetailListener(fromTagName, false)
        }
    }
}
