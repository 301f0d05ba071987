/*
 * Shows a row of badge images taken from a user's icon lists and marks overflow with a "more"
 * icon. setBadges builds an ordered URI list: the writer badge first, then the id badges, then the
 * regular badges up to the limit count. onMeasure sizes the row from that list. onLayout works out
 * how many fixed-width slots fit, adds or removes SimpleDraweeView children to match, positions
 * them, and binds the images once after each data or slot-count change. The imagesLoaded flag
 * links these steps: setBadges and any change in the child count clear it, and the binding pass
 * sets it.
 */
package com.velvoto.crucio.ui.widget.badgelayout

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.ResourceUriHelper
import unnamed.DimenUtils as DraweeViewHelper
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.drawable.ScalingUtils.ScaleType
import unnamed.User
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min

class BadgesLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The synchronized wrapper locks each single call but not sequences of calls such as clear
     * followed by add.
     */
    private val uris = Collections.synchronizedList(mutableListOf<Uri>())
    private var horizontalSpace: Int = 0

    // 目前 layout，所需要的 Badge 宽高
    var badgeSize: Int = smallBadgeSize
    private var badgeLimitCount: Int = 5

    /**
     * Badges are 1.2 times as wide as they are tall. badgeWidth and stepWidth are fixed once in
     * init, so assigning badgeSize later changes the badge height and the regular badge image size
     * but not the slot width.
     */
    private val badgeWidth: Int
    private val stepWidth: Int

    // 当前数据的图片是否已绑定到子 View
    private var imagesLoaded = false

    /**
     * When there are no XML attributes, this keeps the defaults: no spacing, the small size and a
     * limit of five badges.
     */
    init {
        var space = horizontalSpace
        var size = smallBadgeSize
        var count = badgeLimitCount

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.BadgesLayout)
            space = a.getDimensionPixelSize(R.styleable.BadgesLayout_bll_horizontal_space, space)
            size = a.getDimensionPixelSize(R.styleable.BadgesLayout_bll_badge_size, size)
            count = a.getInteger(R.styleable.BadgesLayout_bll_badge_limit_count, count)
            a.recycle()
        }

        badgeSize = size
        horizontalSpace = space
        badgeLimitCount = count

        badgeWidth = (badgeSize * 1.2f).toInt()
        stepWidth = badgeWidth + horizontalSpace
    }

    fun setBadgesFromInfo(user: User, writer: Boolean?) {
        setBadges(user.idIcons, user.badgeIcons, writer)
    }

    /**
     * Only the regular badges are capped by badgeLimitCount. The writer badge and the id badges
     * are always all kept.
     */
    fun setBadges(idBadges: List<String>?, badges: List<String>?, writer: Boolean?) {
        uris.clear()

        if (writer == true) {
            uris.add(ResourceUriHelper.fromResId(R.drawable.ic_badge_writer))
        }

        if (!idBadges.isNullOrEmpty()) {
            val items = mutableListOf<Uri>()
            idBadges.mapNotNullTo(items) { icon ->
                val size = when {
                    badgeWidth in 0..mediumBadgeSize -> mediumBadgeSize
                    badgeWidth in (mediumBadgeSize + 1)..largeBadgeSize -> largeBadgeSize
                    badgeWidth in (largeBadgeSize + 1)..xlargeBadgeSize -> xlargeBadgeSize
                    else -> mediumBadgeSize
                }

                Uri.parse(ApiUrl.Image.getImageUrl(icon, size))
            }

            uris.addAll(items)
        }

        if (!badges.isNullOrEmpty()) {
            val items = badges.asSequence()
                .take(badgeLimitCount)
                .mapNotNull { Uri.parse(ApiUrl.Image.getImageUrl(it, badgeSize)) }
            uris.addAll(items)
        }

        // This path returns without clearing imagesLoaded or requesting a layout.
        if (uris.isEmpty()) {
            // 没有 badge 时隐藏
            isVisible = false
            return
        }

        imagesLoaded = false
        isVisible = true
        requestLayout()
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        // 返回 View 对应的 LayoutParams 实现
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // 当前宽度可显示的 badge 数量
        val realCount = min(measuredWidth / stepWidth, uris.size)

        val count = childCount
        val delta = abs(realCount - count)

        if (changed || delta > 0) {
            // Newly added views have no image yet, so any change in the count forces a rebind.
            if (delta > 0) imagesLoaded = false
            val childHeight = badgeSize
            val childWidth = badgeWidth

            when {
                // 删除 View
                realCount < count -> removeViewsInLayout(realCount, delta)

                // 增加 View
                realCount > count -> {
                    for (i in 0 until delta) {
                        val child = SimpleDraweeView(context)
                        child.hierarchy = GenericDraweeHierarchyBuilder(resources).apply {
                            actualImageScaleType = ScaleType.FIT_CENTER
                        }.build()
                        // New views are inserted at index 0 with a leftMargin of horizontalSpace,
                        // so even the first badge starts one space after paddingLeft.
                        addViewInLayout(child, 0, MarginLayoutParams(childWidth, childHeight).apply {
                            leftMargin = horizontalSpace
                        })
                    }
                }
            }

            val top = (measuredHeight - childHeight) / 2
            var left = paddingLeft

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val mp = child.layoutParams as MarginLayoutParams

                // 处理 left
                left += mp.leftMargin
                child.layout(left, top, left + childWidth, top + childHeight)
                left += childWidth + mp.rightMargin
            }
        }

        // 每次数据更新或子 View 数量变化后绑定一次图片
        if (realCount > 0 && !imagesLoaded && isVisible) {
            // 显示不下全部 badge 时，最后一个位置显示"更多"
            val showMore = realCount < uris.size
            imagesLoaded = true

            // Only the first realCount children receive images. With 3 slots and 5 URIs, children
            // 0 and 1 show URIs 0 and 1, and child 2 shows the more icon.
            for (i in 0 until childCount) {
                if (i >= realCount) {
                    break
                }
                val view = getChildAt(i) as SimpleDraweeView
                if (showMore && i + 1 == realCount) {
                    DraweeViewHelper.setImageUri(view, ResourceUriHelper.fromResId(R.drawable.ic_badge_more))
                } else {
                    uris[i].let { uri ->
                        if (uri.scheme == "res") {
                            DraweeViewHelper.setImageUri(view, uri)
                        } else {
                            view.setImageURI(uri, context)
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSize = MeasureSpec.getMode(widthMeasureSpec)
        val hSize = MeasureSpec.getMode(heightMeasureSpec)

        val expectedCount = uris.size
        val minWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        var minHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)

        // AT_MOST 时，取 badge 所需宽高与默认值中的较小值；UNSPECIFIED 时，取 badge 所需宽高
        var width = if (wSize == MeasureSpec.AT_MOST || wSize == MeasureSpec.UNSPECIFIED) {
            (expectedCount * stepWidth).let { if (wSize == MeasureSpec.AT_MOST) it.coerceAtMost(minWidth) else it }
        } else {
            minWidth
        }

        var height = when (hSize) {
            // Height is the badge size, capped by the spec height when it is AT_MOST.
            MeasureSpec.AT_MOST -> badgeSize.coerceAtMost(minHeight)
            MeasureSpec.UNSPECIFIED -> badgeSize
            else -> minHeight
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        val smallBadgeSize = DimenUtils.dpToPx(20f)
        val mediumBadgeSize = DimenUtils.dpToPx(30f)
        val largeBadgeSize = DimenUtils.dpToPx(36f)
        val xlargeBadgeSize = DimenUtils.dpToPx(48f)

        val imageSize = DimenUtils.dpToPx(22f)

        /**
         * Passes false for writer, so the writer badge is never added. Callers need the companion
         * in scope to use it.
         */
        fun BadgesLayout.setBadgesWithoutWriter(idBadges: List<String>?, badges: List<String>?) {
            setBadges(idBadges, badges, false)
        }
    }
}
