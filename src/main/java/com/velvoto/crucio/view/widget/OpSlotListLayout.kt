/*
 * Shows a row of badge icons in a FrameLayout, one inflated SimpleDraweeView per BadgeInfo, placed
 * by left margin. bindOpSlots skips work when the list matches the previous one by id and icon
 * URLs; otherwise it resizes the child set, then loads each icon and sets its click listener. In
 * edit mode two empty placeholders are shown.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.DimenUtils
import banner.model.BadgeInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.media.loadImageFromUrl

class OpSlotListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var opSlots: List<BadgeInfo>? = null
    private val avatarSize = DimenUtils.getDimensionPixelSize(context, R.dimen.avatar_size_36)
    private val avatarOverlap = DimenUtils.getDimensionPixelSize(context, R.dimen.margin_24)

    init {
        if (isInEditMode) {
            ensureAvatarViews(2)
        }
    }

    fun bindOpSlots(opSlotList: List<BadgeInfo>, clickListener: (BadgeInfo) -> Unit) {
        if (!isOpSlotsChanged(opSlotList)) {
            return
        }

        opSlots = opSlotList
        val size = opSlotList.size
        ensureAvatarViews(size)

        // Items fill children in reverse, so list item 0 lands in the last child. With 3 items, a
        // 36 px avatar and a 24 px gap, item 0 goes to child 2 at left margin 120 and item 2 to
        // child 0 at margin 0.
        opSlotList.forEachIndexed { i, info ->
            val reversedIndex = size - i - 1
            if (reversedIndex >= 0) {
                val avatarView = getChildAt(reversedIndex) as SimpleDraweeView
                val params = avatarView.layoutParams as MarginLayoutParams
                params.leftMargin = reversedIndex * (avatarOverlap + avatarSize)
                avatarView.layoutParams = params
                avatarView.loadImageFromUrl(info.iconUrl, avatarSize, avatarSize)
                avatarView.setOnClickListener {
                    clickListener(info)
                }
            }
        }
    }

    /**
     * Surplus children are removed from the end and missing ones appended as avatarSize squares,
     * so existing children keep their indices.
     */
    private fun ensureAvatarViews(size: Int) {
        val childCount = childCount
        when {
            size < childCount -> {
                removeViews(size, childCount - size)
            }

            size > childCount -> {
                val inflater = LayoutInflater.from(context)
                for (i in 0 until size - childCount) {
                    val avatarView = inflater.inflate(
                        R.layout.item_op_slot, this, false,
                    ) as SimpleDraweeView
                    addView(avatarView, avatarSize, avatarSize)
                }
            }
        }
    }

    /**
     * A null or empty previous list or a size difference counts as changed; otherwise every old
     * entry needs a new one with the same id and equal static and dynamic icon URLs. A new order
     * of the same entries reads as unchanged, and if the new list repeats an id, associateBy keeps
     * its last entry.
     */
    private fun isOpSlotsChanged(newList: List<BadgeInfo>): Boolean {
        val map = newList.associateBy { it.id }
        val originalList = opSlots
        if (originalList.isNullOrEmpty()) {
            return true
        }
        if (originalList.size != newList.size) {
            return true
        }

        var changed = false
        originalList.forEach { info ->
            val mapInfo = map[info.id]
            if (mapInfo == null || info.id != mapInfo.id || info.staticIconUrl != mapInfo.staticIconUrl || info.dynamicIconUrl != mapInfo.dynamicIconUrl) {
                changed = true
            }
        }
        return changed
    }
}
