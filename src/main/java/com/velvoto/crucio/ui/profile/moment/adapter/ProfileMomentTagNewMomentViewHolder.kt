/*
 * Renders one profile feed entry for a newly posted moment. Three binders handle the header, the
 * moment body and the sign line, each built lazily over part of the inflated layout. The adapter
 * calls bind for a full bind and bindPayloads for partial updates. Select mode slides the content
 * and sign layouts right and shows a checkbox plus a placeholder that catches taps. A long press
 * turns the moment's flags into menu events for the navigation callback.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedTagNewMomentBinding
import density.DensityUtils
import storyfeed.display.ItemDisplayConfig
import app.event2.NamedEvent
import feed2.FeedItem
import li.etc.skywidget.text.ExpandableTextView
import app.event.MomentLinks
import moment.view.MomentNewMomentHolder
import navigation.PlaceholderNavigationActions
import unnamed.MomentHeaderBinder
import app.profile.moment.MomentSignHolder as MomentSignBinder

class ProfileMomentTagNewMomentViewHolder(
    val binding: ItemProfileMomentFeedTagNewMomentBinding,
    val config: ItemDisplayConfig
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each binder is built on first access by a companion factory that reads this holder's
     * constructor binding and config; LazyThreadSafetyMode.NONE does no locking, so these must
     * only be touched from one thread.
     */
    private val headerHolder: MomentHeaderBinder by lazy(LazyThreadSafetyMode.NONE) { createHeaderHolder(this) }
    private val momentHolder: MomentNewMomentHolder by lazy(LazyThreadSafetyMode.NONE) { createMomentHolder(this) }
    private val signHolder: MomentSignBinder by lazy(LazyThreadSafetyMode.NONE) { createSignHolder(this) }
    /**
     * Horizontal shift for select mode: 32dp converted to pixels once per holder.
     */
    private val translationOffset = DensityUtils.dpToPx(32f)

    fun bind(
        momentComposite: FeedItem,
        isEnterSelectMode: Boolean,
        isSelected: Boolean,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit
    ) {
        // Content is bound first, then selection state without animation, then the tag button and
        // click listeners; listeners are reattached on every bind so their lambdas capture this
        // call's item, not one from a recycled binding.
        headerHolder.bindSticky(momentComposite)
        momentHolder.bind(momentComposite, callback)

        applySelectionModeImmediate(isEnterSelectMode, isSelected)
        bindTagButton(momentComposite, callback.onTagClick)
        bindClickListeners(momentComposite, callback, itemSelectClickListener)
    }

    fun bindPayloads(
        momentComposite: FeedItem?,
        isEnterSelectMode: Boolean,
        isSelected: Boolean,
        payloads: List<Any>,
        likeMomentListener: (String, Boolean) -> Unit
    ) {
        // A null item drops the payload update and leaves the views as last bound.
        if (momentComposite == null) return

        // 1: like state changed, 11: select mode toggled
        when (payloads.firstOrNull()) {
            1 -> {
                momentHolder.bindLikeAction(momentComposite.moment, true, likeMomentListener)
            }
            11 -> {
                // Animated path, whereas bind snaps the same state into place.
                applySelectMode(isEnterSelectMode, isSelected)
            }
        }
    }

    fun setSignIsFirst(isFirst: Boolean) {
        signHolder.setTopLineVisible(isFirst)
    }

    fun setSignIsBottom(isBottom: Boolean) {
        signHolder.setBottomLineVisible(isBottom)
    }

    fun setTextExpandListener(listener: ExpandableTextView.OnExpandStateChangeListener?) {
        momentHolder.setExpandListener(listener)
    }

    private fun bindClickListeners(
        momentComposite: FeedItem,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit
    ) {
        binding.root.setOnLongClickListener { view ->
            onItemLongClick(momentComposite, this, callback, view)
        }
        binding.root.setOnClickListener { view ->
            onItemClick(callback, momentComposite, view)
        }
        // This view is only visible in select mode, so taps reach the select listener only then.
        binding.placeholderClickView.setOnClickListener { view ->
            onSelectClick(itemSelectClickListener, view)
        }
    }

    /**
     * Animates both layouts over 300 ms toward the offset or back to zero; checkbox and
     * placeholder visibility change at once, before the slide finishes.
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
        // Stops in-flight animations first; otherwise a slide started by applySelectMode for a
        // previous item could keep writing translationX after the direct assignment below.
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
        // A null or empty tag name hides the button and returns early. Otherwise the name is both
        // the button label and the value passed on click.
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

    companion object {
        fun create(parent: ViewGroup, config: ItemDisplayConfig): ProfileMomentTagNewMomentViewHolder {
            return ProfileMomentTagNewMomentViewHolder(
                ItemProfileMomentFeedTagNewMomentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                config
            )
        }

        private fun createHeaderHolder(holder: ProfileMomentTagNewMomentViewHolder): MomentHeaderBinder {
            return MomentHeaderBinder(holder.binding.momentHeaderLayout)
        }

        private fun createMomentHolder(holder: ProfileMomentTagNewMomentViewHolder): MomentNewMomentHolder {
            return MomentNewMomentHolder(holder.binding.momentLayout, holder.config, holder)
        }

        private fun createSignHolder(holder: ProfileMomentTagNewMomentViewHolder): MomentSignBinder {
            return MomentSignBinder(holder.binding.momentSignLayout)
        }

        private fun onItemClick(
            callback: PlaceholderNavigationActions,
            momentComposite: FeedItem,
            view: View
        ) {
            return callback.onMomentClick(momentComposite)
        }

        private fun onItemLongClick(
            momentComposite: FeedItem,
            holder: ProfileMomentTagNewMomentViewHolder,
            callback: PlaceholderNavigationActions,
            view: View
        ): Boolean {
            val moment = momentComposite.moment

            // An unavailable moment gets no menu, and the long press is reported as not handled.
            if (!moment.available) {
                return false
            }

            val uuid = moment.uuid
            val events = mutableListOf<NamedEvent>()

            // Menu order is like (only when config.isStickMoment), then edit for editable moments
            // or report otherwise, then copy text when the text is non-empty. For example, an
            // editable moment with text "hi" and isStickMoment false yields [edit,
            // copyText("hi")]. The like flag is the inverse of changed.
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

            callback.onStoriesSelected(events)
            return true
        }

        private fun onTagClick(showTagDetailListener: (String, Boolean) -> Unit, fromTagName: String, view: View) {
            // This holder passes true as the second argument, while the release story holder
            // passes false.
            showTagDetailListener(fromTagName, true)
        }

        private fun onSelectClick(itemSelectClickListener: () -> Unit, view: View) {
            itemSelectClickListener.invoke()
        }
    }
}
