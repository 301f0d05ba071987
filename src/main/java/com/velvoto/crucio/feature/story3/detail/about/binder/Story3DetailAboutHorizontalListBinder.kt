/*
 * Feeds one horizontal list section of the about page. The list type given at construction picks
 * the adapter it holds, and each adapter's item events go to the optional StoryEventListener.
 * onBound puts that adapter on the bound recycler view and onUnbound detaches the snap helper.
 * submitList takes only roles from the collection state and does nothing for the other types.
 */
package com.velvoto.crucio.feature.story3.detail.about.binder

import unnamed.Story3CollectionModel
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutHorizontalListBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailDecorationAdapter
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailRoleAdapter
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailRoleCardAdapter
import com.velvoto.crucio.feature.story3.detail.about.adapter.Story3DetailUserBadgeAdapter
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import com.velvoto.theme.R
import unnamed.DimenUtils
import unnamed.StoryEventListener

class Story3DetailAboutHorizontalListBinder(
    @JvmField val listType: Int,
    @JvmField val callback: StoryEventListener? = null
) : BaseBinder<IncludeStory3DetailAboutHorizontalListBinding>()
{
    // 1: roles, 2: decorations, 3: role cards, 4: user badges
    @JvmField
    val adapter: ListAdapter<*, *> = when (listType) {
        // With no callback, the safe calls drop every item event, so taps do nothing.
        1 -> Story3DetailRoleAdapter { callback?.onMessage(it) }
        2 -> Story3DetailDecorationAdapter { callback?.onStateChanged(it) }
        // Role card taps pass both uuids, role first and card second, to onPairReceived.
        3 -> Story3DetailRoleCardAdapter { roleUuid, roleCardUuid -> callback?.onPairReceived(roleUuid, roleCardUuid) }
        // User badges get no click handler.
        4 -> Story3DetailUserBadgeAdapter()
        else -> error("Unknown list type: $listType")
    }
    @JvmField
    val spaceSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.space_15)
    @JvmField
    val snapHelper: StartSnapHelper = StartSnapHelper()

    override fun onBound() {
        binding?.apply {
            recyclerView.adapter = adapter
        }
    }

    /**
     * Passing null detaches the snap helper from any recycler view it was attached to.
     */
    override fun onUnbound() {
        snapHelper.attachToRecyclerView(null)
    }

    /**
     * The collection's part of this list: its hot roles (type 1). Decorations, role cards and badges
     * are not in the collection state; the collection extras fill them (AboutFragmentCollector).
     * As there, an empty list hides the row.
     */
    fun submitList(state: Story3CollectionModel) {
        if (listType != 1) return
        val roles = state.topRoles
        // While unbound, the visibility step is skipped but the adapter still receives the list on
        // the next line.
        binding?.root?.isVisible = roles.isNotEmpty()
        (adapter as? Story3DetailRoleAdapter)?.submitList(roles)
    }

    /**
     * A binder built with 0 matches no branch of the adapter's when, so construction throws from
     * error.
     */
    companion object {
        const val LIST_TYPE_NONE = 0
    }
}
