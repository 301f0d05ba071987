/*
 * Shows up to five user avatars as an overlapping row, with rank badges on the first three.
 * setAvatars trims the URL list, has setAvatarCount add or remove child views to match, then binds
 * each child's image and badge. Children are stored in reverse, so the leftmost avatar is the last
 * child and is drawn on top.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import image.ImageUrls
import li.etc.skycommons.view.ViewUtil

class RoleUserAvatarListLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val avatarSpacing = ViewUtil.getDimensionPixelSize(context, R.dimen.mtrl_space_6)
    private val avatarSize = ViewUtil.getDimensionPixelSize(context, R.dimen.user_avatar_size_24)
    private var maxAvatarCount = 5

    init {
        if (isInEditMode) {
            setAvatarCount(maxAvatarCount)
        }
    }

    /**
     * Index 0 always holds the rightmost avatar, so shrinking removes from the front. Going from 5
     * children to 3 drops indices 0 and 1, and the rest keep their margins.
     */
    private fun setAvatarCount(count: Int) {
        val childCount = childCount
        if (count < childCount) {
            removeViews(0, childCount - count)
        } else if (count > childCount) {
            val inflater = LayoutInflater.from(context)
            // With 2 existing children and count 4, two items are added, with leftMargin 2 and 3
            // times (avatarSize - avatarSpacing).
            val items = count - childCount
            for (i in 0 until items) {
                val item = inflater.inflate(R.layout.item_role_user_avatar_view, this, false)
                val layoutParams = item.layoutParams as LayoutParams
                layoutParams.width = LayoutParams.WRAP_CONTENT
                layoutParams.height = LayoutParams.WRAP_CONTENT
                // Avatars overlap; each new one is placed further right and behind the previous ones
                layoutParams.leftMargin = (childCount + i) * (avatarSize - avatarSpacing)
                addView(item, 0)
            }
        }
    }

    /**
     * An empty list removes every child. Each call rebinds all remaining children, so no image or
     * badge from a previous list survives.
     */
    fun setAvatars(avatarList: List<String>) {
        val avatarArray: List<String> = avatarList.take(maxAvatarCount)
        val count = avatarArray.size
        setAvatarCount(count)
        for ((index, avatar) in avatarArray.withIndex()) {
            // Children are stacked in reverse order, so the first avatar is the last child
            val childIndex = count - index - 1
            if (childIndex < 0) {
                continue
            }
            val item = getChildAt(childIndex)
            val avatarView = item.findViewById<SimpleDraweeView>(R.id.avatar_view)
            val avatarUrl = ImageUrls.getAvatarUrl(avatar, ImageUrls.getSizeParam(avatarSize))
            avatarView.hierarchy.setPlaceholderImage(getPlaceholderRes(avatarSize))
            avatarView.setImageURI(avatarUrl)

            val imageView = item.findViewById<ImageView>(R.id.image_view)
            when (index) {
                0 -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.drawable.ic_role_user_top_1)
                }

                1 -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.drawable.ic_role_user_top_2)
                }

                2 -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.drawable.ic_role_user_top_3)
                }

                else -> {
                    // Clearing the drawable removes a badge that an earlier call left on this
                    // reused child; INVISIBLE keeps the badge's space in the layout.
                    imageView.visibility = View.INVISIBLE
                    imageView.setImageDrawable(null)
                }
            }
        }
    }

    /**
     * The ranges share their endpoints and the first match wins, so a size of exactly size30 gets
     * the 30 placeholder. Sizes above size72, or negative ones, fall back to that placeholder too.
     */
    private fun getPlaceholderRes(avatarSize: Int): Int {
        return when {
            avatarSize in 0..size30 -> {
                R.drawable.placeholder_avatar_30
            }

            avatarSize in size30..size38 -> {
                R.drawable.placeholder_avatar_38
            }

            avatarSize in size38..size72 -> {
                R.drawable.placeholder_avatar_72
            }

            else -> {
                R.drawable.placeholder_avatar_30
            }
        }
    }

    companion object {
        /**
         * Each value is converted once and shared by all instances. NONE skips locking, so the
         * first access must not race across threads.
         */
        private val size30 by lazy(LazyThreadSafetyMode.NONE) { ViewUtil.dpToPx(30F) }
        private val size38 by lazy(LazyThreadSafetyMode.NONE) { ViewUtil.dpToPx(38F) }
        private val size72 by lazy(LazyThreadSafetyMode.NONE) { ViewUtil.dpToPx(72F) }
    }
}
