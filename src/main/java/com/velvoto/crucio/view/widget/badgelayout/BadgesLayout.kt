/*
 * Shows badges as a row of image views, capped by how many fit the width. setBadges (or setUser)
 * rebuilds the ordered URI list and requests layout, and onMeasure sizes the row from the URI
 * count. onLayout adds or removes SimpleDraweeView children to match the number that fits and
 * positions them. It then assigns images once per setBadges call, guarded by loaded, and when not
 * all URIs fit, the last slot shows the more icon.
 */
package com.velvoto.crucio.view.widget.badgelayout

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import app.image.ImageUrlBuilder
import unnamed.dp
import app.user.UserProfile
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.media.setImageUri
import java.util.Collections
import kotlin.math.abs
import kotlin.math.min
import com.facebook.drawee.drawable.ScalingUtils

class BadgesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    companion object {
        // 勋章的默认大小
        private val DEFAULT_BADGE_SIZE = 20f.dp.toInt()

        private val BADGE_SIZE_22 = 22f.dp.toInt()

        // 勋章的大尺寸 1.5 倍
        private val BADGE_SIZE_30 = 30f.dp.toInt()

        // 勋章的大尺寸
        private val BADGE_SIZE_36 = 36f.dp.toInt()

        // 勋章的大尺寸
        private val BADGE_SIZE_48 = 48f.dp.toInt()
    }

    // 间距
    private var spacing = 0

    // 勋章的大小
    private var badgeSize = DEFAULT_BADGE_SIZE

    // 徽章显示最大的个数
    private var maxCount = 5

    /**
     * setBadges resets this to false, and so does onLayout whenever it adds views. It becomes true
     * once images are assigned, so later layout passes do not set them again.
     */
    private var loaded = false
    /**
     * Ordered badge URIs: the writer icon first, then identity icons, then badge icons. setBadges
     * clears and refills the list, and onMeasure and onLayout read it.
     */
    private val uris: MutableList<Uri> = Collections.synchronizedList(mutableListOf())

    private val badgeWidth: Int
    private val step: Int

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BadgesLayout)
            spacing = ta.getDimensionPixelSize(R.styleable.BadgesLayout_badgesSpacing, spacing)
            badgeSize = ta.getDimensionPixelSize(R.styleable.BadgesLayout_badgesSize, badgeSize)
            maxCount = ta.getInteger(R.styleable.BadgesLayout_badgesMax, maxCount)
            ta.recycle()
        }
        // Each slot is 1.2 times as wide as it is tall. For example, a badgeSize of 50px gives a
        // badgeWidth of 60, and with spacing 10 each badge takes a step of 70.
        badgeWidth = (badgeSize * 1.2f).toInt()
        step = badgeWidth + spacing
    }

    @JvmOverloads
    fun setUser(user: UserProfile, isWriter: Boolean? = false) {
        setBadges(user.idIcons, user.badgeIcons, isWriter)
    }

    fun setBadges(idIcons: List<String>?, badgeIcons: List<String>?, isWriter: Boolean? = false) {
        uris.clear()

        // 优先级，这个最高
        if (isWriter == true) {
            val uri = UriUtil.getUriForResourceId(R.drawable.ic_writer_identity_badge)
            uris.add(uri)
        }

        // 优先级里面，这个高
        if (!idIcons.isNullOrEmpty()) {
            val identityUris = idIcons.mapNotNull { icon ->
                val url = ImageUrlBuilder.buildImageUrl(icon, snapSize(badgeWidth))
                Uri.parse(url)
            }
            uris.addAll(identityUris)
        }
        if (!badgeIcons.isNullOrEmpty()) {
            // maxCount caps only the badge icons; the writer icon and the identity icons are added
            // without a limit.
            val badgeUris = badgeIcons.asSequence().take(maxCount).mapNotNull { icon ->
                toUri(icon)
            }
            uris.addAll(badgeUris)
        }

        // With no URIs the view is hidden and no layout is requested. Otherwise loaded is cleared
        // so that the next onLayout assigns the new images.
        if (uris.isEmpty()) {
            visibility = GONE
        } else {
            loaded = false
            visibility = VISIBLE
            requestLayout()
        }
    }

    private fun toUri(icon: String): Uri {
        val result = ImageUrlBuilder.buildImageUrl(icon, snapSize(badgeWidth))
        return Uri.parse(result)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): MarginLayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    // LayoutParams 拥有margin
    override fun generateLayoutParams(attrs: AttributeSet): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: LayoutParams): MarginLayoutParams {
        return MarginLayoutParams(lp)
    }

    /**
     * Picks the image size requested in the URL: up to 30dp gives 30dp, up to 36dp gives 36dp, up
     * to 48dp gives 48dp, and anything larger falls back to 30dp. With the default 20dp badge,
     * badgeWidth is about 24dp and snaps to 30dp.
     */
    private fun snapSize(size: Int): Int {
        return when {
            size <= BADGE_SIZE_30 -> BADGE_SIZE_30
            size <= BADGE_SIZE_36 -> BADGE_SIZE_36
            size <= BADGE_SIZE_48 -> BADGE_SIZE_48
            else -> BADGE_SIZE_30
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val cw = measuredWidth
        // Example: a measuredWidth of 300 with a step of 70 fits 4 slots. With 6 URIs minCount is
        // 4, so children are removed or added until there are 4.
        val maxChildCount = cw / step
        val uriSize = uris.size
        val childCount = childCount
        val minCount = min(uriSize, maxChildCount)
        val subCount = abs(minCount - childCount)
        if (changed || subCount > 0) {
            if (minCount < childCount) {
                // 裁减
                removeViewsInLayout(minCount, subCount)
            } else if (minCount > childCount) {
                // 添加
                loaded = false
                for (i in 0 until subCount) {
                    val sdv = SimpleDraweeView(context)
                    sdv.hierarchy = GenericDraweeHierarchyBuilder.newInstance(resources)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build()

                    val lp = MarginLayoutParams(badgeWidth, badgeSize)
                    // Every child gets spacing as its left margin, the first one included, so the
                    // first badge starts at paddingLeft plus spacing.
                    lp.leftMargin = spacing

                    addViewInLayout(sdv, -1, lp)
                }
            }

            // Children are positioned only when the bounds changed or the child count was
            // adjusted; otherwise they keep their earlier positions.
            val top2 = (measuredHeight - badgeSize) / 2
            var left2 = paddingLeft
            for (i in 0 until this.childCount) {
                val cd = getChildAt(i)
                val lp = cd.layoutParams as MarginLayoutParams
                left2 += lp.leftMargin
                cd.layout(left2, top2, left2 + badgeWidth, top2 + badgeSize)
                left2 += (badgeWidth + lp.rightMargin)
            }
        }

        if (minCount > 0 && !loaded && visibility == VISIBLE) {
            val more = minCount < uriSize
            loaded = true
            for (i in 0 until this.childCount) {
                if (i >= minCount) {
                    break
                }

                val item = getChildAt(i)
                item as SimpleDraweeView
                // With 6 URIs and 4 slots, slots 0 to 2 show uris[0] to uris[2] and slot 3 shows
                // the more icon.
                if (more && i + 1 == minCount) {
                    // 更多
                    val uri = UriUtil.getUriForResourceId(R.drawable.ic_badge_more)
                    item.setImageUri(uri)
                } else {
                    val uri = uris[i]
                    // URIs with the res scheme, such as the writer icon, go through setImageUri.
                    // Other URIs use SimpleDraweeView.setImageURI with this context as the caller
                    // context.
                    if (uri.scheme == "res") {
                        item.setImageUri(uri)
                    } else {
                        item.setImageURI(uri, context)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val uriSize = uris.size

        var w = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED) {
            // Under AT_MOST the width shrinks to uriSize * step when that fits. With a limit of
            // 400 and a step of 70, 3 URIs give 210, while 7 URIs give 490 and the width stays
            // 400.
            val maxOut = uriSize * step
            if (maxOut <= w) {
                w = maxOut
            }
        }

        var h = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED) {
            // A non-exact height shrinks to badgeSize when it fits. An unspecified height takes badgeSize.
            if (hMode == MeasureSpec.UNSPECIFIED || badgeSize <= h) {
                h = badgeSize
            }
        }

        setMeasuredDimension(w, h)
    }
}
