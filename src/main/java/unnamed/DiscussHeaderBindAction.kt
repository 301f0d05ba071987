/*
 * Binds a discussion's header views from one DiscussComposite, acting as a function over the
 * header binding. Mode 0 is the entry point: it shows the root, runs modes 2 and 1 against
 * binder.binding, lays out the images, binds the actions bar, labels and click listeners, and
 * finally records the liked state on the binder. The binder carries state between binds:
 * cachedLiked decides whether the like animation plays. The image component's imageSize and
 * contentWidth are recomputed on every bind that has images, before the single-image or grid path
 * reads them.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.computeWindowSizeClass
import androidx.window.layout.WindowMetricsCalculator
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

/**
 * Selects its work by mode: 0 binds the whole header, 1 binds the milerex badge and follow
 * button, and any other value binds avatar, name, badges, content and time.
 */
class DiscussHeaderBindAction(
    private val mode: Byte,
    private val item: DiscussComposite,
    private val binder: DiscussDetailHeaderBinder
) : (IncludeDiscussDetailHeaderBinding) -> Unit {
    override fun invoke(binding: IncludeDiscussDetailHeaderBinding) {
        when (mode) {
            0.toByte() -> {
                binding.root.isGone = false
                val discuss = item.discuss
                // Animates only when the discussion is liked and the previous bind stored an
                // explicit false; a null cache, as before any bind, gives no animation.
                val shouldAnimate = discuss.liked && binder.cachedLiked == false
                val listener = binder.listCallback

                fun bindImages() {
                    val component = binder.discussImageComponent
                    val images = discuss.images
                    val imageBinding = component.binding
                    // With no images the whole image block is hidden and the stored imageSize and
                    // contentWidth keep their earlier values.
                    if (images.isEmpty()) {
                        imageBinding.root.isGone = true
                        return
                    }
                    val spacing = component.spacingPx
                    val horizontalPadding = component.contentOffset
                    val root = imageBinding.root
                    val singleImageView = imageBinding.imageView
                    val gridLayout = imageBinding.discussMultiImageLayout
                    val context = root.context
                    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context)
                    val density = root.resources.displayMetrics.density
                    val breakpoints = WindowSizeClass.BREAKPOINTS_V1
                    // Window bounds are in pixels, so they are divided by density to get the dp
                    // values the size class needs.
                    val widthDp = metrics.bounds.width() / density
                    val heightDp = metrics.bounds.height() / density
                    // Wide windows limit the image area to 480dp
                    if (breakpoints.computeWindowSizeClass(widthDp, heightDp).isWidthAtLeastBreakpoint(600)) {
                        val maxWidth = DimenUtils.dpToPx(480f)
                        val padding = horizontalPadding.toFloat()
                        // Three columns share the width minus padding and two gaps (spacing shl 1
                        // doubles spacing); with dpToPx(480f) at 1440, padding 60 and spacing 8,
                        // each cell is (1440 - 60 - 16) / 3 = 454.67 px.
                        component.imageSize = (maxWidth - padding - (spacing shl 1)) / 3.0f
                        component.contentWidth = DimenUtils.dpToPx(480f) - padding
                        gridLayout.setGridMaxSize(component.imageSize)
                    } else {
                        // Narrow windows use the full window width instead; at 1080 px wide,
                        // padding 60 and spacing 8, each cell is (1080 - 60 - 16) / 3 ≈ 334.67 px.
                        component.imageSize = (metrics.bounds.width() - horizontalPadding - (spacing shl 1)) / 3.0f
                        component.contentWidth = (metrics.bounds.width() - horizontalPadding).toFloat()
                        gridLayout.setGridMaxSize(null)
                    }
                    root.isVisible = true
                    // A single image is sized to contentWidth with its own aspect ratio, while two
                    // or more use the fixed grid cell size.
                    if (images.size == 1) {
                        val image = images[0]
                        gridLayout.isGone = true
                        singleImageView.isVisible = true
                        val displaySize = UiHelper.computeAspectSize(
                            component.contentWidth,
                            image.width,
                            image.height
                        )
                        singleImageView.updateLayoutParams<ViewGroup.LayoutParams> {
                            width = displaySize[0]
                            height = displaySize[1]
                        }
                        // The requested width is the smaller of the source width and the displayed
                        // width, so a small image is never asked for wider than it is.
                        val url = ApiUrl.Image.getImageUrl(image.uuid, min(image.width, displaySize[0]))
                        singleImageView.setImageURI(url)
                        singleImageView.setOnClickListener(SingleImageClickListener(image, url, listener))
                    } else {
                        val size = images.size
                        val childCount = gridLayout.childCount
                        // The grid's children are reused and only the difference is changed: 5
                        // images over 3 children inflates 2 views, and 2 images over 4 children
                        // removes the 2 views starting at index 2.
                        val diff = abs(size - childCount)
                        if (size > childCount) {
                            for (index in childCount until size) {
                                val view = LayoutInflater.from(root.context)
                                    .inflate(R.layout.layout_moment_grid_image_view, gridLayout, false)
                                gridLayout.addView(
                                    view as SimpleDraweeView,
                                    ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                )
                            }
                        } else if (size < childCount) {
                            gridLayout.removeViews(size, diff)
                        }
                        gridLayout.isVisible = true
                        singleImageView.isGone = true
                        // At this point the child count equals the image count, so each index has
                        // a matching child.
                        for (index in 0 until size) {
                            val image = images[index]
                            val view = gridLayout.getChildAt(index) as SimpleDraweeView
                            view.setImageURI(
                                ApiUrl.Image.getImageUrl(image.uuid, min(image.width, component.imageSize.toInt()))
                            )
                            // Each grid listener gets the whole image list plus its own index, not
                            // just its own image.
                            view.setOnClickListener(DiscussGridImageClickListener(listener, component, images, index, 0))
                        }
                    }
                }

                fun bindRoleAndCollection() {
                    // Returns without binding labels when the binder holds no binding.
                    val currentBinding = binder.binding ?: return
                    currentBinding.apply {
                        val stateComposite = item.storyComposite
                        if (stateComposite == null) {
                            collectionLabelView.isGone = true
                        } else {
                            collectionLabelView.isVisible = true
                            collectionLabelView.text = stateComposite.collection.title
                        }

                        val role = item.role
                        if (role == null) {
                            roleLabelView.isGone = true
                        } else {
                            roleLabelView.isVisible = true
                            roleLabelView.text = role.name
                        }
                    }
                }

                fun bindClickListeners() {
                    val currentBinding = binder.binding ?: return
                    currentBinding.apply {
                        avatarWidgetView.setOnClickListener(
                            DiscussActionClickListener(
                                0,
                                item,
                                binder
                            )
                        )
                        collectionLabelView.setOnClickListener(
                            DiscussActionClickListener(
                                1,
                                item,
                                binder
                            )
                        )
                        roleLabelView.setOnClickListener(
                            DiscussActionClickListener(
                                item,
                                binder
                            )
                        )
                    }
                }

                // The nested modes bind binder.binding, not the binding passed to invoke, and are
                // skipped when it is null.
                val basicInfoAction = DiscussHeaderBindAction(2, item, binder)
                binder.binding?.let { basicInfoAction(it) }
                val followAction = DiscussHeaderBindAction(1, item, binder)
                binder.binding?.let { followAction(it) }
                bindImages()
                // shouldAnimate was read before cachedLiked is overwritten below, so the
                // comparison uses the previous bind's state.
                binder.actionsComponent.bind(item, true, listener, shouldAnimate)
                bindRoleAndCollection()
                bindClickListeners()
                // Stored last so the next bind compares against this one.
                binder.cachedLiked = discuss.liked
            }

            1.toByte() -> {
                binding.apply {
                    val user = item.user
                    val milerexInfo = user.milerexInfo
                    ApiUrl.Image.bindImage(
                        milerexBadgeView,
                        user.uuid,
                        milerexInfo,
                        binder.milerexBadgeSize.value,
                        SwitchFunction12(binder, binding, 12)
                    )
                    // Users with milerex info get the badge instead of the follow button.
                    if (milerexInfo == null) {
                        // Only users without milerex info get a bound follow button.
                        followButton.bind(user)
                    } else {
                        followButton.isGone = true
                    }
                }
            }

            else -> {
                binding.apply {
                    val user = item.user
                    val discuss = item.discuss

                    avatarWidgetView.setAvatar(
                        binder.avatarSize.value,
                        user.avatarWidgetUuid,
                        user.avatarUuid
                    )

                    nameView.text = SpannableTextBuilder.buildStyledTextWithDefault(user)

                    fansBadgeView.bindBadge(item.fansBadgeUuid, true)

                    // The second argument is null when there is no story composite, otherwise
                    // whether it contains this user's uuid.
                    badgeListView.setBadgesFromInfo(user, item.storyComposite?.containsAuthorId(item.user.uuid))
                    contentText.text = discuss.content

                    // createTime is treated as epoch milliseconds and the formatted date is
                    // combined with the new-discuss string in a span colored with the theme's 60%
                    // text color.
                    val time = DimenUtils.formatDate(Date(discuss.createTime))
                    val momentFeedNewDiscuss =
                        ContextCompat.getColor(createTimeView.context, com.velvoto.theme.R.color.theme_text_60).let { color ->
                            App.getContext().getString(R.string.moment_feed_new_discuss).let {
                                CommentSpanUtils.buildColoredSpan(color, time, it)
                            }
                        }
                    createTimeView.text = momentFeedNewDiscuss
                }
            }
        }
    }
}
