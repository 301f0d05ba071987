/*
 * Drives the tag detail header inside an AppBarLayout. bindTagInfo fills in the title, the
 * subtitle with counts, the follow button, the similar-tag list and an optional icon. An offset
 * listener moves and shrinks these views as the app bar collapses. bindView must run first,
 * because it sets up the horizontal tag list and registers the listener. The listener checks
 * hasBinding, while the other methods call requireBinding.
 */
package com.velvoto.crucio.ui.tag

import android.util.Pair
import android.view.View
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.story.story.adapter.StoryTagAdapter
import kotlin.math.abs
import unnamed.StoryFeedTagInfoResponse as TagInfo
import textformat.NumberFormatter
import unnamed.dp

/**
 * 标签详情页顶部 AppBar 的头部布局
 */
class TagDetailAppbarComponent(private val callback: TagClickCallback) : ComponentBinding<IncludeStoryFeedAppBarBinding>() {

    /**
     * getOnTagClick is called again on every click instead of once, so the host can return a
     * different handler over time.
     */
    interface TagClickCallback {
        fun getOnTagClick(): (String) -> Unit
    }

    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryTagAdapter().apply {
            setTagClickListener {
                callback.getOnTagClick().invoke(it)
            }
        }
    }
    /**
     * Collapsed toolbar height in px. It is subtracted from the app bar height to get the scroll
     * range the header animates over.
     */
    private val toolbarHeight = dp(44)
    /**
     * Scroll distance in px over which the similar-tag list fades from opaque to invisible.
     */
    private val alphaRange = dp(10)

    /**
     * verticalOffset is 0 when expanded and negative while collapsing, so abs gives the scrolled
     * distance. Example at density 1, height 300, paddingTop 24: totalRange = 300-44-24 = 232 and
     * startAnimRange = 172. Offsets 1..172 only translate the views, 172..232 shrink them, and
     * anything larger resets them.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (hasBinding()) {
            val binding = requireBinding()
            val absVerticalOffset = abs(verticalOffset)

            binding.apply {
                val totalRange = appBarLayout.height - toolbarHeight - appBarLayout.paddingTop
                val startAnimRange = totalRange - dp(60)

                if (startAnimRange < 0) {
                    // 折叠范围不足 60dp 时不处理动画
                    return@OnOffsetChangedListener
                }

                // For offsets up to startAnimRange, translationY equals the scrolled distance,
                // which offsets the app bar's upward movement. Scale and translationX are also
                // restored here, in case the previous frame was in the shrinking range.
                if (absVerticalOffset <= 0) {
                    resetHeaderLayout()
                } else if (absVerticalOffset <= startAnimRange) {
                    toolbarTitleView.apply { translationX = 0f; scaleX = 1.0f; scaleY = 1.0f }
                    toolbarDescView.apply { translationX = 0f; scaleX = 1.0f; scaleY = 1.0f }
                    toolbarImageView.apply { translationX = 0f; scaleX = 1.0f; scaleY = 1.0f }
                    toolbarTitleView.translationY = absVerticalOffset.toFloat()
                    toolbarDescView.translationY = absVerticalOffset.toFloat()
                    followView.translationY = absVerticalOffset.toFloat()
                    toolbarImageView.translationY = absVerticalOffset.toFloat()
                } else if (absVerticalOffset in startAnimRange..totalRange) {
                    // Progress runs from 0 to 1 over the last 60dp. Example: offset 202 gives
                    // (202-172)/(232-172) = 0.5.
                    val scale = (absVerticalOffset - startAnimRange).toFloat() / (totalRange - startAnimRange)
                    val padding = dp(24)

                    toolbarTitleView.apply {
                        val footerWidth = paint.measureText(toolbarTitleView.text, 0, toolbarTitleView.text.length)

                        translationY = absVerticalOffset - scale * dp(54)
                        // The title shrinks to 0.72 at full progress. widthAnimOffset is half the
                        // width lost to scaling: for text 200px wide at scale 0.5, scaleX is 0.86
                        // and the offset is (200-172)/2 = 14.
                        scaleX = 1.0f - 0.28f * scale
                        scaleY = scaleX
                        val widthAnimOffset = (footerWidth - footerWidth * scaleX) / 2

                        // With the icon visible, the title shifts left by the shrink offset plus
                        // 12dp. Without it, the title moves right toward the 24dp padding, less
                        // the shrink offset. Both shifts scale with progress.
                        translationX = if (toolbarImageView.visibility == View.VISIBLE) {
                            (-widthAnimOffset - dp(12)) * scale
                        } else {
                            (padding - widthAnimOffset) * scale
                        }
                    }

                    toolbarDescView.apply {
                        val headerWidth = paint.measureText(toolbarDescView.text, 0, toolbarDescView.text.length)
                        translationY = absVerticalOffset - scale * dp(62)
                        // The subtitle uses the same scheme with a smaller shrink, to 0.83 at full
                        // progress.
                        scaleX = 1.0f - 0.17f * scale
                        scaleY = scaleX
                        val widthAnimOffset = (headerWidth - headerWidth * scaleX) / 2
                        translationX = if (toolbarImageView.visibility == View.VISIBLE) {
                            (-widthAnimOffset - dp(12)) * scale
                        } else {
                            (padding - widthAnimOffset) * scale
                        }
                    }

                    followView.translationY = absVerticalOffset - scale * dp(57)

                    // The icon is animated only while visible. It shrinks to 0.61 and moves 6dp
                    // right at full progress.
                    if (toolbarImageView.visibility == View.VISIBLE) {
                        toolbarImageView.translationX = scale * dp(6)
                        toolbarImageView.translationY = absVerticalOffset - scale * dp(57)
                        toolbarImageView.scaleX = 1.0f - scale * 0.39f
                        toolbarImageView.scaleY = toolbarImageView.scaleX
                    }
                } else {
                    resetHeaderLayout()
                }

                // The fade is clamped to 0..1. With alphaRange 10px, offset 5 gives 0.5 and offset
                // 10 or more gives 0. The early return above skips this fade as well.
                tagRecyclerView.alpha = (1 - absVerticalOffset / alphaRange.toFloat()).let {
                    if (it < 0) 0f else if (it > 1) 1f else it
                }
            }
        }
    }

    /**
     * Change animations are turned off so that rebinding an item redraws it without a cross-fade.
     */
    private fun setupRecyclerView() {
        val binding = requireBinding()
        (binding.tagRecyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        binding.tagRecyclerView.apply {
            isHorizontalScrollBarEnabled = false
            layoutManager = LinearLayoutManagerFixed(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = tagAdapter
        }
    }

    override fun bindView(binding: IncludeStoryFeedAppBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        setupRecyclerView()

        // Registered only here, so the header does not animate before bindView.
        binding.rootView.addOnOffsetChangedListener(offsetListener)
    }

    /**
     * Setting x and y adjusts translation relative to each view's layout position. The left edge
     * is 90dp when the icon is visible and 20dp when it is not, which matches the collapsed
     * branches.
     */
    private fun resetHeaderLayout() {
        val binding = requireBinding()
        binding.toolbarTitleView.apply {
            x = (if (binding.toolbarImageView.visibility == View.VISIBLE) dp(90) else dp(20)).toFloat()
            y = dp(56).toFloat()
            scaleX = 1.0f
            scaleY = 1.0f
        }

        binding.toolbarImageView.apply {
            y = dp(50).toFloat()
            scaleX = 1.0f
            scaleY = 1.0f
        }

        binding.toolbarDescView.apply {
            x = (if (binding.toolbarImageView.visibility == View.VISIBLE) dp(90) else dp(20)).toFloat()
            y = dp(88).toFloat()
            scaleX = 1.0f
            scaleY = 1.0f
        }

        binding.followView.apply {
            y = dp(65).toFloat()
        }
    }

    fun bindTagInfo(response: TagInfo) {
        val binding = requireBinding()
        binding.toolbarTitleView.text = response.currentTagName
        binding.followView.apply {
            visibility = View.VISIBLE
            delegate.bind(response.currentTagName, response.isSubscribed)
        }
        // The subtitle formats the author count and the moment count with formatChineseUnit, in
        // that order.
        binding.toolbarDescView.text = App.context.getString(
            R.string.story_list_subtitle,
            NumberFormatter.formatChineseUnit(response.collectionAuthorCount),
            NumberFormatter.formatChineseUnit(response.momentCount)
        )
        // A null or empty list of similar tags hides the tag row entirely.
        if (!response.similarTagNames.isNullOrEmpty()) {
            binding.tagRecyclerView.visibility = View.VISIBLE
            tagAdapter.replaceItems(response.similarTagNames)
        } else {
            binding.tagRecyclerView.visibility = View.GONE
        }

        // Icon visibility set here also decides which offsets the scroll animation and
        // resetHeaderLayout use for the title and subtitle.
        binding.toolbarImageView.apply {
            val avatarUrl = response.iconUrl

            if (!avatarUrl.isNullOrEmpty()) {
                visibility = View.VISIBLE
                setImageURI(avatarUrl)
            } else {
                visibility = View.GONE
            }
        }
    }

    fun updateFollowState(tagName: String, followingStateMap: Map<String, Pair<String, Boolean>>) {
        // Tag names missing from the map leave the button unchanged. Otherwise the pair's first
        // value (button text) and second value (follow state) are passed to delegate.bind in that
        // order.
        val (followButtonText, followState) = followingStateMap[tagName] ?: return

        requireBinding().followView.delegate.bind(followButtonText, followState)
    }
}
