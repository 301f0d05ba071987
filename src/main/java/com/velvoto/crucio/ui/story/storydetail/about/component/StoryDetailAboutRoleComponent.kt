/*
 * Shows a horizontally scrolling list of roles. The whole section is hidden when there are none,
 * and taps on the more button go to the callback. setRoles and applyColorTheme use viewBinding,
 * which this class receives in bindView. A single snap helper is attached in bindView and detached
 * in onDestroyView, so each newly bound RecyclerView gets the same helper.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutRoleBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailRoleAdapter
import li.etc.skycommons.os.ResourceUtil
import li.etc.skycommons.view.refreshItemViews
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.RoleBean

class StoryDetailAboutRoleComponent(
    private val callback: Callback
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutRoleBinding>() {
    val adapter = StoryDetailRoleAdapter()
    /**
     * Read once, when the component is built, from the application context.
     */
    private val itemSpacing = ResourceUtil.getDimensionPixelSize(App.context, R.dimen.padding_quarter)
    private val snapHelper = StartSnapHelper()

    interface Callback {
        val moreClickedListener: () -> Unit
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching removes the helper's scroll and fling listeners from the RecyclerView of the
        // destroyed view.
        snapHelper.attachToRecyclerView(null)
    }

    fun setRoles(roles: List<RoleBean>?) {
        // Null and empty both hide the section. The adapter still receives an empty list, so old
        // roles do not stay behind.
        viewBinding.root.isVisible = !roles.isNullOrEmpty()
        adapter.updateList(roles ?: emptyList())
    }

    fun applyColorTheme(colorTheme: Int) {
        viewBinding.emptyText.setTextColor(ContextCompat.getColor(viewBinding.emptyText.context, R.color.blackLight))
        viewBinding.moreButton.applyTheme()
        adapter.setColorTheme(colorTheme)

        viewBinding.recyclerView.refreshItemViews()
    }

    override fun bindView(viewBinding: IncludeStoryDetail3AboutRoleBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        viewBinding.moreButton.setOnClickListener {
            callback.moreClickedListener.invoke()
        }

        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManagerFixed(context, RecyclerView.HORIZONTAL, false)
            adapter = this@StoryDetailAboutRoleComponent.adapter
            addItemDecoration(ItemSpaceDecoration(itemSpacing))
            // Stops this horizontal list from taking part in the parent's nested scrolling.
            isNestedScrollingEnabled = false
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // Makes flings come to rest with an item aligned by the helper's own start-snapping rule.
        snapHelper.attachToRecyclerView(viewBinding.recyclerView)
    }
}
