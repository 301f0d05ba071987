/*
 * Fills a profile card with a rich badge, a star badge and a gift-wall summary, and wires the
 * card's tap targets. bindBadges hides the whole card when all three models are null. Otherwise it
 * calls each section's bind method, and each of those can hide its own section. Each badge picks
 * one of three states — level 0, max level or in progress — and switches view groups to match.
 * Taps either flip a badge between its basic group and its next-level text, or go to
 * ProfileCardCallback.
 */
package com.velvoto.crucio.ui.profile.detail.component

import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeProfileCardBinding
import com.velvoto.crucio.tools.media.ImageCacheKey
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import density.DensityUtils as DimenUtils
import lc.ImageUrls
import rb.GiftWallPage
import sb.LiveHonor

/**
 * When hideZeroBadge is true, a level-0 badge hides its whole layout instead of showing the
 * empty-score view.
 */
class ProfileCardComponent(
    private val hideZeroBadge: Boolean = false,
    private val callback: ProfileCardCallback
) : ComponentBinding<IncludeProfileCardBinding>() {

    interface ProfileCardCallback {
        fun onSeriesClick(series: String)

        fun onHeaderClick()
    }

    /**
     * Both sizes are converted to pixels once per component. The 16dp size feeds the request
     * sources and the 33dp size feeds the plain image URIs, for both badges.
     */
    private val richBadgeSize = DimenUtils.dp(16)
    private val starBadgeSize = DimenUtils.dp(33)

    companion object {
        private fun onStarlightClick(component: ProfileCardComponent, view: View) {
            val callback = component.callback
            callback.onSeriesClick("starlight")
        }

        private fun onHeaderClick(component: ProfileCardComponent, view: View) {
            val callback = component.callback
            callback.onHeaderClick()
        }

        private fun toggleRichDetail(binding: IncludeProfileCardBinding, view: View) {
            // Each tap alternates the two views. If the basic group is visible, it is hidden and
            // the next-level text is shown, and the next tap reverses that.
            val showDetail = binding.richBasicViewGroup.visibility == View.VISIBLE
            binding.richBasicViewGroup.visibility = if (showDetail) View.GONE else View.VISIBLE
            binding.richUpgradeNextLevelView.visibility = if (showDetail) View.VISIBLE else View.GONE
        }

        private fun toggleStarDetail(binding: IncludeProfileCardBinding, view: View) {
            val showDetail = binding.starBasicViewGroup.visibility == View.VISIBLE
            binding.starBasicViewGroup.visibility = if (showDetail) View.GONE else View.VISIBLE
            binding.starUpgradeNextLevelView.visibility = if (showDetail) View.VISIBLE else View.GONE
        }

        private fun onRichClick(component: ProfileCardComponent, view: View) {
            val callback = component.callback
            callback.onSeriesClick("rich")
        }
    }

    /**
     * separatorView and lineView toggle the rich and star details. dividerView, highlightView and
     * giftWallLayout report to the callback.
     */
    override fun bindView(binding: IncludeProfileCardBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.separatorView.setOnClickListener { toggleRichDetail(binding, it) }
        binding.lineView.setOnClickListener { toggleStarDetail(binding, it) }
        binding.dividerView.setOnClickListener { onRichClick(this, it) }
        binding.highlightView.setOnClickListener { onStarlightClick(this, it) }
        binding.giftWallLayout.setOnClickListener { onHeaderClick(this, it) }
    }

    fun setVisibleViews(visible: Boolean, vararg views: View) {
        views.forEach {
            it.isVisible = visible
        }
    }

    fun bindBadges(richBadgeModel: LiveHonor?, starBadgeModel: LiveHonor?, giftWallModel: GiftWallPage?) {
        // Returning early leaves each child section as the last bind left it, hidden only by the
        // root.
        if (richBadgeModel == null && starBadgeModel == null && giftWallModel == null) {
            binding.root.isGone = true
            return
        }

        // The root is made visible again, because an earlier all-null call may have hidden it.
        binding.root.isVisible = true
        bindRichBadge(richBadgeModel)
        bindStarBadge(starBadgeModel)
        bindGiftWall(giftWallModel)
    }

    fun bindGiftWall(giftWallModel: GiftWallPage?) {
        if (giftWallModel == null) {
            binding.giftWallLayout.isGone = true
            return
        }

        binding.giftWallLayout.isVisible = true
        // For example, litCount 3 and totalCount 10 give a title ending in 3/10.
        binding.titleText.text = "已点亮${giftWallModel.litCount}/${giftWallModel.totalCount}"
    }

    fun bindRichBadge(badgeModel: LiveHonor?) {
        // && binds tighter than ||, so the section hides when the model is null, or when
        // hideZeroBadge is set and the level is 0.
        if (badgeModel == null || hideZeroBadge && badgeModel.level == 0) {
            binding.richBadgeLayout.isGone = true
            return
        }

        val badge = badgeModel.badge
        binding.richBadgeLayout.isVisible = true

        // If imageUrl returns null, the request gets Uri.EMPTY as its source. H receives an
        // ImageCacheKey built from the badge's level, category, name, attributes and extras.
        binding.coverImage.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(
                ImageUrls.imageUrl(badge.imageUuid, richBadgeSize)?.toUri() ?: Uri.EMPTY
            ).apply {
                H(
                    with(badge) {
                        ImageCacheKey(level, category, name, attributes, extras)
                    }
                )
            }.build()
        )

        binding.bannerImage.setImageURI(ImageUrls.imageUrl(badge.imageUuid, starBadgeSize))
        binding.countText.text = "LV.${badge.level}"

        with(binding) {
            val isMax = badgeModel.isMaxLevel
            val level = badgeModel.level
            val value = badgeModel.score
            val progress = badgeModel.progress

            // Level is checked before isMax, so a level-0 model takes the empty-score state even
            // if it is also flagged as max.
            if (level == 0) {
                richZeroViewGroup.isGone = true
                richBasicViewGroup.isGone = true
                richScoreEmptyView.isVisible = true
            } else if (isMax) {
                richZeroViewGroup.isVisible = true
                richBasicViewGroup.isVisible = true
                // At max level the time text replaces the progress bar, and the next-level text
                // shows the max-level string.
                setVisibleViews(true, binding.separatorView, binding.timeText)
                setVisibleViews(false, binding.richScoreEmptyView, binding.progressBar)
                richUpgradeNextLevelView.text = root.context.getString(R.string.mini_drama_badge_max_level)
            } else {
                richZeroViewGroup.isVisible = true
                richBasicViewGroup.isVisible = true
                setVisibleViews(true, binding.separatorView, binding.progressBar)
                setVisibleViews(false, binding.richScoreEmptyView, binding.timeText)

                // progress is written to the bar unchanged, and score fills the placeholder in the
                // extra-points string.
                progressBar.progress = progress
                richUpgradeNextLevelView.text = root.context.getString(R.string.mini_drama_badge_extra, value)
            }
        }
    }

    fun bindStarBadge(badgeModel: LiveHonor?) {
        // This uses the same hide rule as the rich badge, but applied to starBadgeLayout.
        if (badgeModel == null || hideZeroBadge && badgeModel.level == 0) {
            binding.starBadgeLayout.isGone = true
            return
        }

        val badge = badgeModel.badge
        binding.starBadgeLayout.isVisible = true

        // This mirrors the rich request, falling back to Uri.EMPTY on a null URL and passing the
        // badge-derived ImageCacheKey to H.
        binding.footerImage.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(
                ImageUrls.imageUrl(badge.imageUuid, richBadgeSize)?.toUri() ?: Uri.EMPTY
            ).apply {
                H(
                    with(badge) {
                        ImageCacheKey(level, category, name, attributes, extras)
                    }
                )
            }.build()
        )
        binding.thumbnail.setImageURI(ImageUrls.imageUrl(badge.imageUuid, starBadgeSize))
        binding.labelText.text = "LV.${badge.level}"
        with(binding) {
            val isMax = badgeModel.isMaxLevel
            val level = badgeModel.level
            val value = badgeModel.score
            val progress = badgeModel.progress

            // These are the same three states as the rich badge, applied to the star views. Level
            // 0 again wins over isMax.
            if (level == 0) {
                starZeroViewGroup.isGone = true
                starBasicViewGroup.isGone = true
                starScoreEmptyView.isVisible = true
            } else if (isMax) {
                starZeroViewGroup.isVisible = true
                starBasicViewGroup.isVisible = true
                // At max level, valueText takes the place of loadingBar.
                setVisibleViews(true, binding.lineView, binding.valueText)
                setVisibleViews(false, binding.starScoreEmptyView, binding.loadingBar)
                starUpgradeNextLevelView.text = root.context.getString(R.string.live_video_rich_badge_max_level)
            } else {
                starZeroViewGroup.isVisible = true
                starBasicViewGroup.isVisible = true
                setVisibleViews(true, binding.lineView, binding.loadingBar)
                setVisibleViews(false, binding.starScoreEmptyView, binding.valueText)

                // In progress, loadingBar shows progress and the score is formatted into the extra
                // string.
                loadingBar.progress = progress
                starUpgradeNextLevelView.text = root.context.getString(R.string.live_video_rich_badge_extra, value)
            }
        }
    }
}
