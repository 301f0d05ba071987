/*
 * Shows a horizontal row of overlapping avatar image views, one per image URL, up to a maximum
 * count. setAvatars trims the list to maxCount, ensureChildCount adds or removes children to
 * match, and each child then gets a thumbnail URL built for avatarSize. Size, maximum count and
 * overlap come from XML attributes, with dimension resources as defaults, and the size also picks
 * each new view's placeholder drawable.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import app.image.ImageUrlBuilder
import li.etc.skycommons.view.ViewUtil

class AvatarListLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var avatarSize = ViewUtil.getDimensionPixelSize(context, R.dimen.user_avatar_size_30)
    private var maxCount = 4
    private var spacing = ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_12)

    init {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.AvatarListLayout)
            avatarSize = arr.getDimensionPixelSize(R.styleable.AvatarListLayout_avatarSize, avatarSize)
            maxCount = arr.getInteger(R.styleable.AvatarListLayout_avatarMaxCount, maxCount)
            spacing = arr.getDimensionPixelSize(R.styleable.AvatarListLayout_spacing, spacing)
            arr.recycle()
        }

        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // In the layout editor, fills the row with maxCount empty avatars so the preview shows
        // their placeholders.
        if (isInEditMode) {
            ensureChildCount(maxCount)
        }
    }

    /**
     * Only views inflated and thumbnail URLs built after this call use the new size; existing
     * children keep their old width and height.
     */
    fun setAvatarSize(avatarSize: Int) {
        this.avatarSize = avatarSize
        requestLayout()
    }

    fun isAvatarListEmpty(): Boolean {
        return childCount <= 0
    }

    /**
     * Removes trailing children beyond count, or inflates the missing ones; the inflater is lazy,
     * so it is only created when views are added.
     */
    private fun ensureChildCount(count: Int) {
        val childCount = childCount
        val inflater by lazy {
            LayoutInflater.from(context)
        }

        if (count < childCount) {
            removeViews(count, (childCount - count))
        } else if (count > childCount) {
            for (i in 0 until (count - childCount)) {
                val avatarView = inflater.inflate(R.layout.item_avatar_view, this, false) as SimpleDraweeView

                val layoutParams = avatarView.layoutParams as LayoutParams
                layoutParams.height = avatarSize
                layoutParams.width = avatarSize
                // Every avatar except the first in the row gets a negative left margin, so it
                // overlaps its neighbour by spacing. With two existing children and a count of 4,
                // both new views get -spacing.
                layoutParams.leftMargin = if (childCount == 0 && i == 0) 0 else -spacing

                //设置占位图
                val placeholderRes = if (
                    avatarSize >= 0
                    && avatarSize <= USER_AVATAR_30
                ) {
                    R.drawable.placeholder_avatar_30
                } else if (USER_AVATAR_30 <= avatarSize && USER_AVATAR_38 >= avatarSize) {
                    R.drawable.placeholder_avatar_38
                } else if (USER_AVATAR_38 <= avatarSize && USER_AVATAR_72 >= avatarSize) {
                    R.drawable.placeholder_avatar_72
                } else {
                    R.drawable.placeholder_avatar_30
                }
                // A size on a boundary takes the earlier branch, so exactly USER_AVATAR_30 picks
                // the 30 placeholder and exactly USER_AVATAR_38 picks the 38 one. Sizes above
                // USER_AVATAR_72 or below zero fall back to the 30 placeholder.
                avatarView.hierarchy.setPlaceholderImage(placeholderRes)
                addView(avatarView)
            }
        }
    }

    fun setAvatars(list: List<String>) {
        // Six URLs with maxCount 4 show four avatars; an empty list removes every child, so
        // isAvatarListEmpty then returns true.
        val avatarList = list.take(maxCount)
        val count = avatarList.size
        ensureChildCount(count)
        for (i in 0 until count) {
            val avatarView = getChildAt(i) as SimpleDraweeView
            val avatarUrl = avatarList[i]
            avatarView.setImageURI(ImageUrlBuilder.buildThumbUrl(avatarUrl, avatarSize))
        }
    }

    companion object {
        /**
         * Each pixel size is converted from dp on first access and then cached for all instances.
         */
        private val avatarSize30Lazy = lazy { ViewUtil.dpToPx(30f) }
        val USER_AVATAR_30: Int by avatarSize30Lazy

        private val avatarSize38Lazy = lazy { ViewUtil.dpToPx(38f) }
        val USER_AVATAR_38: Int by avatarSize38Lazy

        private val avatarSize72Lazy = lazy { ViewUtil.dpToPx(72f) }
        val USER_AVATAR_72: Int by avatarSize72Lazy
    }
}
