/*
 * Binds one profile moment row made of a header, a moment card and a sign, with a checkbox overlay
 * that appears in selection mode. bind fills the header and card, sets the selection layout
 * instantly, and reinstalls the long-press and select-click listeners, while partialBind animates
 * the selection change only for payload 11. Unlike a callback-based design, the long-press action
 * list is posted as an ItemListEvent through EventDispatcher rather than passed to a callback. The
 * adapter drives the sign's top and bottom lines through setSignFirst and setSignBottom.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedSubscribeStoryBinding
import com.velvoto.crucio.events.ItemListEvent
import storyfeed.display.ItemDisplayConfig
import density.DensityUtils
import app.event2.NamedEvent
import feed2.FeedItem
import app.event.MomentLinks
import moment.view.MomentFeedCardBinder
import navigation.PlaceholderNavigationActions
import unnamed.MomentHeaderBinder
import app.profile.moment.MomentSignHolder as MomentSignBinder
import unnamed.EventDispatcher

class ProfileMomentSubscribeStoryViewHolder(
    private val binding: ItemProfileMomentFeedSubscribeStoryBinding,
    private val config: ItemDisplayConfig,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * One 32 dp offset in pixels, applied to both content and sign while selection mode is active.
     */
    private val translationOffset: Float = DensityUtils.dpToPx(32f)

    /**
     * Header and sign binders are created lazily without synchronization, so single-threaded
     * access is assumed.
     */
    private val headerPresenter by lazy(LazyThreadSafetyMode.NONE) { MomentHeaderBinder(binding.momentHeaderLayout) }
    /**
     * The card binder is created with the holder itself and the config, at construction time.
     */
    private val cardPresenter = MomentFeedCardBinder(binding.momentLayout, this, config)
    private val signPresenter by lazy(LazyThreadSafetyMode.NONE) { MomentSignBinder(binding.momentSignLayout) }

    // Animated switch of the selection mode, used for partial updates
    private fun bindSelectionMode(selectionMode: Boolean, isSelected: Boolean) {
        if (selectionMode) {
            // Both views use the same offset and 300 ms duration so the card and sign move
            // together.
            binding.content.animate().translationX(translationOffset).setDuration(300L).start()
            binding.momentSignLayout.root.animate().translationX(translationOffset).setDuration(300L).start()

            binding.checkbox.isVisible = true
            binding.placeholderClickView.isVisible = true
            // Activated state is written only when entering selection mode; hiding the checkbox on
            // exit leaves its old value until the next entry.
            binding.checkbox.isActivated = isSelected
        } else {
            binding.content.animate().translationX(0f).setDuration(300L).start()
            binding.momentSignLayout.root.animate().translationX(0f).setDuration(300L).start()

            binding.checkbox.isVisible = false
            binding.placeholderClickView.isVisible = false
        }
    }

    // Immediate switch of the selection mode without animation, used on a full bind
    private fun applySelectionMode(selectionMode: Boolean, isSelected: Boolean) {
        // Pending animations are cancelled first, so an earlier animated switch on this recycled
        // holder cannot override the immediate translation set next.
        binding.content.animate().cancel()
        binding.momentSignLayout.root.animate().cancel()
        if (selectionMode) {
            binding.content.translationX = translationOffset
            binding.momentSignLayout.root.translationX = translationOffset

            binding.checkbox.isVisible = true
            binding.placeholderClickView.isVisible = true
            binding.checkbox.isActivated = isSelected
        } else {
            binding.content.translationX = 0f
            binding.momentSignLayout.root.translationX = 0f

            binding.checkbox.isVisible = false
            binding.placeholderClickView.isVisible = false
        }
    }

    /**
     * Each press builds the action list afresh. Example: an available, non-editable moment with
     * empty text and isStickMoment off gives just share; with text it gets share then copy.
     */
    fun bindLongClick(momentComposite: FeedItem) {
        binding.root.setOnLongClickListener {
            val moment = momentComposite.info
            // An unavailable moment returns false, so the press is not consumed and nothing is
            // posted.
            if (!moment.available) {
                return@setOnLongClickListener false
            }

            val momentUuid = moment.uuid
            val eventList = mutableListOf<NamedEvent>()
            if (config.isStickMoment && momentComposite.info.available) {
                // The stick action takes the negation of the item's changed value.
                eventList.add(MomentLinks.stickLink(momentComposite.info.uuid, !momentComposite.changed))
            }

            if (momentComposite.info.editable) {
                eventList.add(MomentLinks.editLink(momentUuid))
            } else {
                eventList.add(MomentLinks.shareLink(momentUuid, "moment"))
            }

            val momentText = momentComposite.info.text
            if (!momentText.isNullOrEmpty()) {
                eventList.add(MomentLinks.copyLink(momentText))
            }

            // The actions are posted as an event instead of being delivered through a callback.
            EventDispatcher.post(ItemListEvent(eventList))
            // Returning true consumes the long press.
            true
        }
    }

    fun bind(
        momentComposite: FeedItem,
        selectionMode: Boolean,
        isSelected: Boolean,
        callback: PlaceholderNavigationActions,
        itemSelectClickListener: () -> Unit,
    ) {
        // Listeners are set again on each bind because a recycled holder would otherwise keep the
        // previous item's handlers.
        headerPresenter.bindSticky(momentComposite)
        cardPresenter.bindMoment(momentComposite, callback)
        applySelectionMode(selectionMode, isSelected)
        bindLongClick(momentComposite)

        binding.placeholderClickView.setOnClickListener {
            itemSelectClickListener.invoke()
        }
    }

    fun partialBind(selectionMode: Boolean, isSelected: Boolean, payloads: List<Any>) {
        // Only the first payload is inspected: [11] animates the switch, while an empty list or
        // any other value does nothing.
        val payload = payloads.firstOrNull()
        // Payload 11 marks a change of the selection mode
        if (payload == 11) {
            bindSelectionMode(selectionMode, isSelected)
        }
    }

    fun setSignFirst(isFirst: Boolean) {
        signPresenter.setTopLineVisible(isFirst)
    }

    fun setSignBottom(isBottom: Boolean) {
        signPresenter.setBottomLineVisible(isBottom)
    }

    companion object {
        fun create(viewGroup: ViewGroup, config: ItemDisplayConfig): ProfileMomentSubscribeStoryViewHolder {
            // Inflated with attachToRoot false; RecyclerView attaches the row view itself.
            val binding = ItemProfileMomentFeedSubscribeStoryBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
            return ProfileMomentSubscribeStoryViewHolder(binding, config)
        }
    }
}
