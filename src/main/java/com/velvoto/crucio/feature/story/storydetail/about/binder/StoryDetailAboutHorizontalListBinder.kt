/*
 * Hosts one of four horizontal lists in the story about section, chosen by listType: roles,
 * decorations, role cards or user badges. The adapter is created with the binder and forwards
 * clicks to the optional callback. On bind it is set on the recycler view with side padding and a
 * start snap helper, and the snap helper is detached on unbind.
 */
package com.velvoto.crucio.feature.story.storydetail.about.binder

import androidx.recyclerview.widget.GridLayoutManager
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutHorizontalListBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story.storydetail.about.adapter.BaseStoryDetailAboutHorizontalAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailDecorationAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleCardAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailUserBadgeAdapter
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import com.velvoto.theme.R
import unnamed.AboutHorizontalCallback
import unnamed.DimenUtils

class StoryDetailAboutHorizontalListBinder(
    private val listType: Int,
    val callback: AboutHorizontalCallback? = null
) : BaseBinder<IncludeStoryDetail3AboutHorizontalListBinding>() {

    /**
     * Any other type, including NO_LIST_TYPE (0), throws at construction. A null callback drops
     * clicks, and badges (4) have no click at all.
     */
    val adapter: BaseStoryDetailAboutHorizontalAdapter<*, *> = when (listType) {
        // Role taps send an empty card id as the second argument.
        1 -> StoryDetailRoleAdapter { id -> callback?.onItemClick(id, "") }
        2 -> StoryDetailDecorationAdapter { callback?.onDecorationClick(it) }
        3 -> StoryDetailRoleCardAdapter { roleUuid, roleCardUuid -> callback?.onItemClick(roleUuid, roleCardUuid) }
        4 -> StoryDetailUserBadgeAdapter()
        else -> throw IllegalArgumentException("Unknown list type: $listType")
    }

    private val spacing = DimenUtils.dimensionPixelSize(App.getContext(), R.dimen.space_15)

    private val snapHelper = StartSnapHelper()

    override fun onBound() {
        binding?.apply {
            // Only decorations use span sizes from the lookup, and the cast requires the recycler
            // view's layout manager to be a GridLayoutManager.
            if (listType == 2) {
                recyclerView.apply {
                    (layoutManager as GridLayoutManager).spanSizeLookup =
                        StoryDetailAboutHorizontalSpanSizeLookup(this@StoryDetailAboutHorizontalListBinder)
                }
            }

            recyclerView.apply {
                adapter = this@StoryDetailAboutHorizontalListBinder.adapter
                setPadding(spacing, paddingTop, spacing, paddingBottom)

                snapHelper.attachToRecyclerView(this)
            }
        }
    }

    override fun onUnbound() {
        snapHelper.attachToRecyclerView(null)
    }

    companion object {
        const val NO_LIST_TYPE = 0
    }
}
