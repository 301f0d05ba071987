/*
 * Shows one titled, horizontally scrolling strip on the story detail about page. The kind of
 * content is fixed at construction by listType: 1 is roles, 2 decorations, 3 role cards and 4 user
 * badges. onBind must run first, because it attaches the binding, picks the adapter and title for
 * that type, sets up the layout manager, spacing and start snapping, and routes clicks to the
 * optional ComponentCallback. Each update method then shows or hides the whole strip by whether
 * its list is empty. It hands the items over only when the adapter is of the matching class.
 */
package com.velvoto.crucio.feature.story.storydetail.about.component

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutHorizontalListBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.storydetail.about.adapter.BaseStoryDetailAboutHorizontalAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailDecorationAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleCardAdapter
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailUserBadgeAdapter
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.decoration.StoryDetailDecorationItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.BranchErrors
import unnamed.DecorationBean
import unnamed.DisplayUtil
import li.etc.skycommons.view.ViewUtil2

class StoryDetailAboutHorizontalListComponent(
    private val listType: Int,
    val callback: ComponentCallback? = null
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutHorizontalListBinding>() {

    /**
     * Assigned only inside onBind's when. Calling an update method or applyTheme before onBind
     * throws UninitializedPropertyAccessException, and so does calling them after onBind returned
     * early for an unknown listType.
     */
    private lateinit var targetAdapter: BaseStoryDetailAboutHorizontalAdapter
    /**
     * Read once, at construction, in pixels through the App context. Only the linear layouts use
     * it, as the gap between items.
     */
    private val spaceSize = DisplayUtil.getDimensionPixelSize(App.getContext(), com.velvoto.theme.R.dimen.space_15)
    /**
     * One helper for the component's lifetime: onBind attaches it and onDestroyView detaches it.
     */
    private val snapHelper = StartSnapHelper()

    override fun onDestroyView() {
        // Passing null unhooks the helper from the RecyclerView it was attached to, so the
        // destroyed view is released and a later onBind can attach it to a new one.
        snapHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    fun updateDecorations(items: List<DecorationBean>) {
        // Visibility follows the list even when the safe cast below fails. For example, calling
        // this on a role strip (type 1) with two items shows the strip but leaves the role
        // adapter's items unchanged.
        requireBinding().root.isGone = items.isEmpty()
        (targetAdapter as? StoryDetailDecorationAdapter)?.setItems(items)
    }

    fun updateRoleCards(items: List<DecorationBean>) {
        requireBinding().root.isGone = items.isEmpty()
        (targetAdapter as? StoryDetailRoleCardAdapter)?.setItems(items)
    }

    fun updateRoles(roles: List<DecorationBean>) {
        requireBinding().root.isGone = roles.isEmpty()
        (targetAdapter as? StoryDetailRoleAdapter)?.setItems(roles)
    }

    fun updateBadges(badges: List<DecorationBean>) {
        requireBinding().root.isGone = badges.isEmpty()
        (targetAdapter as? StoryDetailUserBadgeAdapter)?.setItems(badges)
    }

    /**
     * The title colour is the same fixed theme colour whatever colorTheme is; only the item style
     * comes from colorTheme.
     */
    fun applyTheme(colorTheme: ColorTheme) {
        val titleView = requireBinding().titleView
        titleView.setTextColor(ContextCompat.getColor(titleView.context, com.velvoto.theme.R.color.theme_text_80))
        requireBinding().moreView.refreshStyle()

        targetAdapter.updateItemStyle(colorTheme.getItemStyle())

        // Runs after the adapter has the new item style, so the recycled views are cleared once
        // that style is in place.
        ViewUtil2.clearRecycledViews(requireBinding().recyclerView)
    }

    fun onBind(binding: IncludeStoryDetail3AboutHorizontalListBinding, owner: LifecycleOwner) {
        super.attachBinding(binding, owner)

        // Set up before the type switch, so it also exists for types 2 and 4, whose more button is
        // hidden. With a null callback the safe calls do nothing.
        binding.moreView.setOnClickListener {
            callback?.getMoreClick()?.invoke()
        }

        when (listType) {
            2 -> {
                // Decorations and badges hide the more button; types 1 and 3 leave its visibility
                // as the layout has it.
                binding.moreView.isGone = true
                binding.titleView.text = App.getContext().getString(R.string.collection_decoration)
                targetAdapter = StoryDetailDecorationAdapter { item ->
                    callback?.getItemClick()?.invoke(item)
                }
            }

            3 -> {
                binding.titleView.text = App.getContext().getString(R.string.collection_role_cards)
                targetAdapter = StoryDetailRoleCardAdapter { roleUuid, roleCardUuid ->
                    callback?.getRoleCardClick()?.invoke(roleUuid, roleCardUuid)
                }
            }

            4 -> {
                binding.titleView.text = App.getContext().getString(R.string.collection_badge)
                binding.moreView.isGone = true
                targetAdapter = StoryDetailUserBadgeAdapter()
            }

            1 -> {
                binding.titleView.text = App.getContext().getString(R.string.role)
                targetAdapter = StoryDetailRoleAdapter { tagText ->
                    callback?.getTagClick()?.invoke(tagText)
                }
            }

            else -> {
                BranchErrors.noWhenBranchMatched()
                // For an unknown type this returns with targetAdapter unset and skips the
                // RecyclerView setup and snap attach below.
                return
            }
        }

        val recyclerView = binding.recyclerView
        if (listType == 2) {
            // Two spans with HORIZONTAL orientation give two rows, filled column by column.
            val gridLayoutManager = GridLayoutManagerFixed(recyclerView.context, 2, RecyclerView.HORIZONTAL, false)
            // App theme decorations take up both rows
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // An app theme item gets span 2 and fills a whole column on its own, while two
                // ordinary decorations share one column.
                override fun getSpanSize(position: Int): Int {
                    val itemType = targetAdapter.getItemViewType(position)
                    return if (itemType == R.layout.item_story_detail_decoration_app_theme) {
                        2
                    } else {
                        1
                    }
                }
            }
            recyclerView.layoutManager = gridLayoutManager
            val decoration = StoryDetailDecorationItemDecoration()
            // Walks from the last index down, so removing index i does not shift indices still to
            // be visited. Repeated onBind calls therefore leave exactly one decoration of this
            // class.
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) if (recyclerView.getItemDecorationAt(i) is StoryDetailDecorationItemDecoration) recyclerView.removeItemDecorationAt(i)
            recyclerView.addItemDecoration(decoration)
            recyclerView.adapter = targetAdapter

            // The strip handles its own horizontal scroll without dispatching nested scroll events
            // to its parent.
            recyclerView.isNestedScrollingEnabled = false
            val itemAnimator = recyclerView.itemAnimator
            // With change animations off, items rebound by setItems or a style change update in
            // place instead of cross-fading.
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        } else {
            // Every type other than 2 is a single horizontal row.
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = targetAdapter
            // Same reverse-order removal, so spacing is not added twice when onBind runs again.
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) if (recyclerView.getItemDecorationAt(i) is ItemSpaceDecoration) recyclerView.removeItemDecorationAt(i)
            recyclerView.addItemDecoration(ItemSpaceDecoration(spaceSize))

            recyclerView.isNestedScrollingEnabled = false
            val itemAnimator = recyclerView.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }

        // Attaching to the view it is already attached to does nothing, and attaching to a new
        // view first unhooks the old one.
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }

    // Click handlers default to no-ops; subclasses override the getters they need.
    abstract class ComponentCallback {
        /**
         * Shared no-op lambdas, so every getter returns a non-null function and callers never need
         * a null check on the result.
         */
        private val emptyMoreAction: () -> Unit = {}
        private val emptyTagAction: (String) -> Unit = {}
        private val emptyItemAction: (DecorationBean) -> Unit = {}
        private val emptyRoleCardAction: (String, String) -> Unit = { _, _ -> }

        /**
         * Called at click time, so an override may return a different action on each click.
         */
        open fun getMoreClick(): () -> Unit = emptyMoreAction
        open fun getTagClick(): (String) -> Unit = emptyTagAction
        open fun getItemClick(): (DecorationBean) -> Unit = emptyItemAction
        open fun getRoleCardClick(): (String, String) -> Unit = emptyRoleCardAction
    }

    companion object
}
