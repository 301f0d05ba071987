/*
 * Applies each emitted insets value to the story screen: the top inset pads or offsets the header,
 * collection entry and top-right view, and the bottom inset does the same for the collection
 * entry, floating view and bottom bars.
 */
package com.velvoto.crucio.feature.story.story

import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.view.ViewGroup
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DimenUtils

// 监听window insets变化，调整页面排版
class StoryInsetsCollector(
    private val activity: StoryActivity
) : FlowCollector<StoryViewModel.StoryInsets> {
    override suspend fun emit(value: StoryViewModel.StoryInsets) {
        val (windowInsets) = value
        val bottom = windowInsets.bottom
        val top = windowInsets.top

        // 合集入口布局
        with(activity.collectionEnterComponent.value.binding) {
            // The collection entry takes both insets as its vertical padding, replacing whatever
            // top and bottom padding it had.
            root.setPadding(
                root.paddingLeft,
                windowInsets.top,
                root.paddingRight,
                windowInsets.bottom
            )
        }

        with(activity.binding.headerLayout.root) {
            setPadding(
                paddingLeft,
                top,
                paddingRight,
                paddingBottom
            )
        }

        with(activity.binding.topRightView) {
            // The cast throws if the view's params are not CoordinatorLayout params; the right
            // margin is fixed at 13 dp.
            val lp = layoutParams as CoordinatorLayout.LayoutParams
            lp.topMargin = DimenUtils.dpToPx(47) + top
            lp.rightMargin = DimenUtils.dpToPx(13)
            // Assigning layoutParams back makes the new margins take effect.
            layoutParams = lp
        }

        with(activity.binding.bottomFloatView) {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = DimenUtils.dpToPx(100) + bottom
            layoutParams = lp
        }

        // 调整底部内边距
        listOf(activity.binding.bottomBarLayout.root, activity.binding.bottomView).forEach {
            // Only the bottom padding changes; left, top and right padding are kept.
            with(it) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    bottom
                )
            }
        }
    }
}
