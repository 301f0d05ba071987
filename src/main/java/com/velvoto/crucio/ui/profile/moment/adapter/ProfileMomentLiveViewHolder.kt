/*
 * Binds one moment row that shows a live card in a profile list, with a selection mode that shifts
 * the content sideways and shows a checkbox. bind sets every part of the row. bindPayloads updates
 * only the like state, the comment count or the selection animation. Long-pressing the row builds
 * a menu from the moment's flags and passes it to the callback. updateSelectionState jumps
 * straight to the final layout and cancels any running slide, while animateSelection slides over
 * 300 ms. The list drives the first and last sign markers through updateFirstSign and
 * updateBottomSign.
 */
package com.velvoto.crucio.ui.profile.moment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemProfileMomentFeedLiveBinding
import app.feed2.MomentComposite
import menu.MenuItem
import menuhelper.MomentMenuHelper
import profileholder.ProfileHeaderHolder
import profileholder.ProfileSignHolder
import unnamed.LikeLayoutHolder
import callback.MomentCallback
import config.ListConfig
import holder.LiveCardHolder
import unnamed.DimenUtils
import unnamed.CountFormatter
import unnamed.MomentBean

class ProfileMomentLiveViewHolder(
    private val binding: ItemProfileMomentFeedLiveBinding,
    private val config: ListConfig
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The slide distance is 32 dp, converted to pixels once per holder and used by both selection
     * methods.
     */
    private val translationDistance = DimenUtils.dpToPx(32f)

    private val headerHolder = ProfileHeaderHolder(binding.momentHeader)
    private val signHolder = ProfileSignHolder(binding.momentSignLayout)
    private val liveCardHolder = LiveCardHolder(binding.momentLiveCardLayout)
    private val likeHolder = LikeLayoutHolder(binding.likeLayout)

    /**
     * The selection state is set without animation here, so a recycled row shows the right offset
     * at once. The long-press menu is bound after the click listeners, on the same root view.
     */
    fun bind(
        momentComposite: MomentComposite,
        selectedMode: Boolean,
        isSelected: Boolean,
        callback: MomentCallback,
        itemSelectClickListener: () -> Unit
    ) {
        // header
        headerHolder.bind(momentComposite)
        // 直播
        liveCardHolder.bind(momentComposite.liveComposite)

        // 沉思文字
        val title = momentComposite.liveComposite?.live?.title ?: ""
        // Falls back to an empty string when there is no live composite or live, so no earlier
        // title stays on a recycled row.
        binding.contentText.text = title
        // 选择框
        updateSelectionState(selectedMode, isSelected)
        // 评论、点赞数
        bindCommentCount(momentComposite.moment)
        // 点赞状态
        bindLikeState(momentComposite.moment, false, callback.likeMomentListener)
        // 长按体验
        bindLongClick(momentComposite)
        // 跳转
        bindClickListeners(momentComposite, callback)
        // 长按菜单
        bindEventMenu(momentComposite, callback.showEventMenuListener)

        // This view is visible only in selection mode. Tapping it reports a selection instead of
        // opening the moment.
        binding.placeholderClickView.setOnClickListener {
            itemSelectClickListener.invoke()
        }
    }

    /**
     * A null composite leaves the row unchanged. Only the first payload is read.
     */
    fun bindPayloads(
        momentComposite: MomentComposite?,
        selectedMode: Boolean,
        isSelected: Boolean,
        payloads: List<Any>,
        likeMomentListener: (String, Boolean) -> Unit
    ) {
        if (momentComposite == null) {
            return
        }

        when (payloads.firstOrNull()) {
            1 -> {
                bindLikeState(momentComposite.moment, true, likeMomentListener)
            }

            2 -> {
                bindCommentCount(momentComposite.moment)
            }

            // Payload 11 animates the change into or out of selection mode. Payloads 1 and 2 work
            // as in bind but update only one part.
            11 -> {
                animateSelection(selectedMode, isSelected)
            }
        }
    }

    /**
     * 跳转点击事件
     */
    private fun bindClickListeners(momentComposite: MomentComposite, callback: MomentCallback) {
        // Unlike the feed row, the root click is always set here and has no config check.
        binding.root.setOnClickListener {
            callback.showMomentDetailListener.invoke(momentComposite)
        }

        // Taps on the live card open the live. If the live is null, the tap is dropped.
        binding.momentLiveCardLayout.root.setOnClickListener _click@{
            val live = momentComposite.liveComposite?.live ?: return@_click
            callback.showLiveListener.invoke(live)
        }
    }

    /**
     * 绑定评论数
     */
    private fun bindCommentCount(momentBean: MomentBean) {
        val commentCount = CountFormatter.getPlaceHolderTextWhenZero(momentBean.commentCount)
        likeHolder.setCommentText(commentCount)
    }

    /**
     * 绑定点赞状态
     */
    private fun bindLikeState(momentBean: MomentBean, animated: Boolean, likeMomentListener: (String, Boolean) -> Unit) {
        likeHolder.bindLike(momentBean, animated) { momentUuid, like ->
            likeMomentListener.invoke(momentUuid, like)
        }
    }

    private fun bindLongClick(momentComposite: MomentComposite) {
        likeHolder.bindLongClick(momentComposite, config) {
            // itemView is binding.root, so a long press in the like area opens the same menu as
            // one on the row.
            itemView.performLongClick()
        }
    }

    /**
     * 绑定长按菜单
     */
    private fun bindEventMenu(momentComposite: MomentComposite, showEventMenuListener: (menuItems: List<MenuItem>) -> Unit) {
        // Returns false for a moment that is not available, so the long press is not consumed and
        // no menu appears.
        binding.root.setOnLongClickListener _long@{
            val momentBean = momentComposite.moment
            if (!momentBean.available) {
                return@_long false
            }

            val momentUuid = momentBean.uuid
            val menuItemList = mutableListOf<MenuItem>()

            if (config.enableStickMoment && momentComposite.moment.available) {
                // Passes the opposite of isSticky, so a pinned moment offers unpinning and an
                // unpinned one offers pinning.
                val menuItem = MomentMenuHelper.createStickItem(momentComposite.moment.uuid, !momentComposite.isSticky)
                menuItemList.add(menuItem)
            }

            // Exactly one of the editable or read-only items is always added.
            if (momentComposite.moment.editable) {
                val menuItem = MomentMenuHelper.createEditableItem(momentUuid)
                menuItemList.add(menuItem)
            } else {
                val menuItem = MomentMenuHelper.createReadonlyItem(momentUuid, "moment")
                menuItemList.add(menuItem)
            }

            val momentText = momentComposite.moment.text
            // The text item is added only when the moment has non-empty text.
            if (!momentText.isNullOrEmpty()) {
                val menuItem = MomentMenuHelper.createTextItem(momentComposite.moment.text)
                menuItemList.add(menuItem)
            }

            showEventMenuListener.invoke(menuItemList)
            // Returning true consumes the long press after the menu has been handed off.
            true
        }
    }

    /**
     * 更新选择状态（带动画）
     */
    private fun animateSelection(selectedMode: Boolean, isSelected: Boolean) {
        // Both the container and the sign layout slide by the same distance over 300 ms, so they
        // stay lined up. The checkbox and placeholder appear at once, without animation.
        if (selectedMode) {
            // 开启选择模式
            binding.container.animate().translationX(translationDistance).setDuration(300).start()
            binding.momentSignLayout.root.animate().translationX(translationDistance).setDuration(300).start()
            binding.checkbox.visibility = View.VISIBLE
            binding.placeholderClickView.visibility = View.VISIBLE
            binding.checkbox.isActivated = isSelected
        } else {
            // 关闭选择模式
            binding.container.animate().translationX(0f).setDuration(300).start()
            binding.momentSignLayout.root.animate().translationX(0f).setDuration(300).start()
            binding.checkbox.visibility = View.GONE
            binding.placeholderClickView.visibility = View.GONE
        }
    }

    /**
     * 更新选择状态（无动画）
     */
    fun updateSelectionState(selectedMode: Boolean, isSelected: Boolean) {
        // Cancels any running slide first. Without this, a running 300 ms animation would
        // overwrite the translation set below.
        binding.container.animate().cancel()
        binding.momentSignLayout.root.animate().cancel()

        if (selectedMode) {
            // 开启选择模式
            binding.container.translationX = translationDistance
            binding.momentSignLayout.root.translationX = translationDistance
            binding.checkbox.visibility = View.VISIBLE
            binding.placeholderClickView.visibility = View.VISIBLE
            // The checkbox activation is set only in selection mode; while hidden, it keeps its
            // earlier value.
            binding.checkbox.isActivated = isSelected
        } else {
            // 关闭选择模式
            binding.container.translationX = 0f
            binding.momentSignLayout.root.translationX = 0f
            binding.checkbox.visibility = View.GONE
            binding.placeholderClickView.visibility = View.GONE
        }
    }

    fun updateBottomSign(isBottom: Boolean) {
        // Passes the bottom flag to the sign holder; the caller decides which row is last.
        signHolder.bindBottom(isBottom)
    }

    fun updateFirstSign(isFirst: Boolean) {
        signHolder.bindFirst(isFirst)
    }

    companion object Factory {
        /**
         * attachToRoot is false because RecyclerView adds the view to the parent itself.
         */
        fun create(parent: ViewGroup, config: ListConfig): ProfileMomentLiveViewHolder {
            val binding = ItemProfileMomentFeedLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProfileMomentLiveViewHolder(binding, config)
        }
    }
}
