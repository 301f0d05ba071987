/*
 * Shows up to a limited number of user avatars as overlapping circular SimpleDraweeViews in a
 * FrameLayout. setAvatars trims the URL list and calls ensureAvatarCount to grow or shrink the
 * children. It then binds the URLs in reverse child order, so the first avatar is drawn on top,
 * and shifts each one right with a margin. Borders depend on how many avatars show: a thin border
 * for one alone, or a wider border with padding for several. Colors are kept as resource ids
 * picked for light or dark mode and resolved to color ints only when applied.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.DispatchingLambda
import unnamed.UserBean

class AvatarListLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        @JvmField
        val sizeSmall: Int = DimenUtils.dpToPx(30)
        @JvmField
        val sizeMedium: Int = DimenUtils.dpToPx(50)
        @JvmField
        val sizeLarge: Int = DimenUtils.dpToPx(72)
    }

    /**
     * Side of each square avatar child in pixels; it is also passed to the placeholder provider
     * and to the image URL builder.
     */
    private var avatarSize: Int = DimenUtils.dpToPx(30)
    private var avatarCountLimit = 4
    @ColorRes
    private var singleBorderColor = R.color.avatar_border_fade
    /**
     * Border width for a lone avatar; no attribute overrides it.
     */
    private var singleBorderWidth = 1f
    @ColorRes
    private var multiBorderColor = R.color.avatar_list_border
    @ColorRes
    private var backgroundColor = R.color.avatar_background
    private var multiBorderWidth = DimenUtils.dpToPxFloat(2f)

    var isDark = false
    // Maps an avatar size to its placeholder drawable resource
    private val placeholderProvider = DispatchingLambda(this, 13)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AvatarListLayout2, defStyleAttr, 0)
        isDark = a.getBoolean(R.styleable.AvatarListLayout2_nall_dark, false)
        // The border ids are read again from attributes below with the same light or dark
        // fallback, so only backgroundColor keeps what this block sets.
        if (isDark) {
            singleBorderColor = R.color.avatar_border_fade_dark
            multiBorderColor = R.color.avatar_list_border_dark
            backgroundColor = R.color.avatar_background_dark
        }
        avatarSize = a.getDimensionPixelSize(R.styleable.AvatarListLayout2_nall_avatar_size, avatarSize)
        avatarCountLimit = a.getInteger(R.styleable.AvatarListLayout2_nall_avatar_count_limit, 4)
        singleBorderColor = a.getResourceId(R.styleable.AvatarListLayout2_nall_single_border_color, if (isDark) {
            R.color.avatar_border_fade_dark
        } else {
            R.color.avatar_border_fade
        })
        multiBorderColor = a.getResourceId(R.styleable.AvatarListLayout2_nall_multi_border_color, if (isDark) {
            R.color.avatar_list_border_dark
        } else {
            R.color.avatar_list_border
        })
        multiBorderWidth = a.getDimension(R.styleable.AvatarListLayout2_nall_multi_border_width, DimenUtils.dpToPxFloat(2f))
        a.recycle()

        // In the layout editor the full count of avatars is added so the preview shows the
        // overlap.
        if (isInEditMode) {
            ensureAvatarCount(avatarCountLimit)
        }
    }

    /**
     * Whether the list shows its loading pulse (the detail page's tab is loading): the avatars fade
     * between full and half opacity until it is set back to false.
     */
    var isRunning: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            animate().cancel()
            if (value) pulse() else alpha = 1f
        }

    private fun pulse() {
        // Animates toward whichever end the view is not already at, 600 ms per leg, and starts the
        // next leg from the end action. The setter's cancel stops the chain, because a cancelled
        // animation does not run its end action.
        animate().alpha(if (alpha < 1f) 1f else 0.5f).setDuration(600L).withEndAction {
            if (isRunning) pulse()
        }.start()
    }

    /** One avatar per user, in order; users without an avatar uuid are skipped. */
    fun bindAvatars(users: List<UserBean>) {
        setAvatars(ArrayList(users.map { it.avatarUuid }.filter { it.isNotEmpty() }))
    }

    fun setAvatars(avatarUrls: ArrayList<String>) {
        // URLs beyond avatarCountLimit are dropped, and an empty list removes every child.
        val limitedAvatarUrls = avatarUrls.take(avatarCountLimit)
        val avatarCount = limitedAvatarUrls.size
        ensureAvatarCount(avatarCount)

        // A resource id of 0 gives color 0 without a lookup.
        val singleBorderColorInt = if (singleBorderColor != 0) {
            ContextCompat.getColor(context, singleBorderColor)
        } else {
            0
        }
        val multiBorderColorInt = if (multiBorderColor != 0) {
            ContextCompat.getColor(context, multiBorderColor)
        } else {
            0
        }

        limitedAvatarUrls.forEachIndexed { index, s ->
            val targetIndex = (avatarCount - index - 1)
            if (targetIndex >= 0) {
                val simpleDraweeView = getChildAt(targetIndex) as SimpleDraweeView
                val lp = simpleDraweeView.layoutParams as MarginLayoutParams
                // Each avatar overlaps the previous one by a quarter of its size
                lp.leftMargin = index * (avatarSize - 0.25f * avatarSize).toInt()
                simpleDraweeView.layoutParams = lp

                val roundingParams = RoundingParams.asCircle()
                // The border style follows how many avatars are shown, not avatarCountLimit.
                if (avatarCount > 1) {
                    roundingParams.setBorder(multiBorderColorInt, multiBorderWidth)
                    roundingParams.setPadding(multiBorderWidth)
                } else {
                    roundingParams.setBorder(singleBorderColorInt, singleBorderWidth)
                }
                simpleDraweeView.hierarchy.setRoundingParams(roundingParams)

                simpleDraweeView.setImageURI(ApiUrl.Image.smallUrl(avatarSize, s))
            }
        }
    }

    /**
     * Restyles every current child with the given color ints, choosing single or multi border by
     * child count. It also resets each placeholder and background to match the current
     * backgroundColor and avatarSize.
     */
    fun applyBorderStyle(@ColorInt singleBorderColor: Int, @ColorInt multiBorderColor: Int) {
        val childCount = childCount
        val defaultDrawable = ColorDrawable(ContextCompat.getColor(context, backgroundColor))

        for (i in 0 until childCount) {
            val simpleDraweeView = getChildAt(i) as SimpleDraweeView

            val avatarRoundingParams = RoundingParams.asCircle()
            if (childCount > 1) {
                avatarRoundingParams.setBorder(multiBorderColor, multiBorderWidth)
                avatarRoundingParams.setPadding(multiBorderWidth)
            } else {
                avatarRoundingParams.setBorder(singleBorderColor, singleBorderWidth)
            }
            simpleDraweeView.hierarchy.setRoundingParams(avatarRoundingParams)

            simpleDraweeView.hierarchy.setPlaceholderImage((placeholderProvider(avatarSize) as Number).toInt())
            simpleDraweeView.hierarchy.setBackgroundImage(defaultDrawable)
        }
    }

    fun ensureAvatarCount(avatarCount: Int) {
        val childCount = childCount
        // Children are removed from the end and added at the end, so the ones kept hold their
        // images until setAvatars rebinds them.
        if (avatarCount < childCount) {
            removeViews(avatarCount, childCount - avatarCount)
        } else if (avatarCount > childCount) {
            val inflater = LayoutInflater.from(context)

            val defaultDrawable = ColorDrawable(ContextCompat.getColor(context, backgroundColor))

            for (i in 0 until avatarCount - childCount) {
                // Inflated without attaching so that addView can give it a square avatarSize frame
                // centered vertically. Its horizontal offset comes only from the leftMargin set in
                // setAvatars.
                val simpleDraweeView = inflater.inflate(R.layout.item_avatar_view, this, false) as SimpleDraweeView
                val lp = LayoutParams(avatarSize, avatarSize)
                lp.gravity = Gravity.CENTER_VERTICAL

                if (!isInEditMode) {
                    simpleDraweeView.hierarchy.setPlaceholderImage((placeholderProvider(avatarSize) as Number).toInt())
                    simpleDraweeView.hierarchy.setBackgroundImage(defaultDrawable)
                }

                addView(simpleDraweeView, lp)
            }
        }
    }

    fun refreshBorderStyle() {
        // Dark mode keeps whatever border styles were already applied.
        if (isDark) {
            return
        }
        val singleBorderColorInt = if (singleBorderColor != 0) {
            ContextCompat.getColor(context, singleBorderColor)
        } else {
            0
        }
        val multiBorderColorInt = if (multiBorderColor != 0) {
            ContextCompat.getColor(context, multiBorderColor)
        } else {
            0
        }
        applyBorderStyle(singleBorderColorInt, multiBorderColorInt)
    }
}
