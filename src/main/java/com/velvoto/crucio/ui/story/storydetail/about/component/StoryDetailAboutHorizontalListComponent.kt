/*
 * Builds one horizontally scrolling list section whose content kind is fixed by the constructor's
 * type code: tags, decorations, role cards or user badges. bindView sets the title for that kind
 * and hides the "more" button for decorations and badges. It then creates the matching adapter,
 * routes its clicks into the optional callback, lays decorations out as a two-row grid and every
 * other kind as a single row, and attaches a snap helper. The submit and theme methods read the
 * binding and the adapter, so they only work after bindView. Each submit method hides the whole
 * section on an empty list and fills the adapter only when its class matches. onDestroyView
 * detaches the snap helper.
 */
package com.velvoto.crucio.ui.story.storydetail.about.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.CollectionUserBadgeItemBean as UserBadge
import unnamed.RoleBean as Role
import unnamed.RoleCard
import app.ui.drawable.clearRecyclerCache
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutHorizontalListBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.decoration.StoryDetailDecorationItemDecoration
import com.velvoto.crucio.recycler.layoutmanager.GridLayoutManagerFixed
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.story.storydetail.about.adapter.BaseStoryDetailAboutHorizontalAdapter
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailDecorationAdapter
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailRoleAdapter
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailRoleCardAdapter
import com.velvoto.crucio.ui.story.storydetail.about.adapter.StoryDetailUserBadgeAdapter
import screen.ScreenUtils
import theme.Item2
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper

/**
 * 剧情详情 - 简介 - 横向列表（角色/装饰/角色卡/徽章）
 */
class StoryDetailAboutHorizontalListComponent(
    private val listType: Int,
    private val callback: HorizontalListCallback? = null
) : BaseContract.ComponentBinding<IncludeStoryDetail3AboutHorizontalListBinding>() {

    /**
     * Every hook defaults to a no-op lambda, so a subclass overrides only the clicks it cares
     * about. Each call site uses ?.invoke, so a subclass may also return null to drop a click.
     */
    abstract class HorizontalListCallback {
        open val onMoreClick: (() -> Unit)? = {}

        open val onTagClick: ((tagName: String) -> Unit)? = {}

        open val onItemClick: ((item: Item2) -> Unit)? = {}

        open val onRoleCardClick: ((roleUuid: String, cardUuid: String) -> Unit)? = { _, _ -> }
    }

    /**
     * Read once at construction and used only as the gap of ItemSpaceDecoration in the single-row
     * layout.
     */
    private val itemSpacing = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.story_detail_about_introduction_tags_spacing)
    /**
     * One helper per component; bindView attaches it to the current RecyclerView and onDestroyView
     * releases it.
     */
    private val snapHelper = StartSnapHelper()
    /**
     * Assigned only inside bindView. The span lookup, the submit methods and applyColorTheme all
     * read it, so calling any of them before bindView throws UninitializedPropertyAccessException.
     */
    private lateinit var targetAdapter: BaseStoryDetailAboutHorizontalAdapter<*, *>

    override fun bindView(binding: IncludeStoryDetail3AboutHorizontalListBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        binding.more.setOnClickListener {
            callback?.onMoreClick?.invoke()
        }
        // Only the four companion constants are accepted; any other code throws
        // IllegalArgumentException at bind time, not at construction.
        when (listType) {
            LIST_TYPE_TAG -> {
                binding.titleView.text = App.context.getString(R.string.title_story_tag)
                // The tag kind uses StoryDetailRoleAdapter, so its data arrives through
                // submitRoles, and each click forwards a tag name string to onTagClick.
                targetAdapter = StoryDetailRoleAdapter {
                    callback?.onTagClick?.invoke(it)
                }
            }

            LIST_TYPE_ITEM -> {
                binding.more.visibility = View.GONE
                binding.titleView.text = App.context.getString(R.string.comment_dialog_diy_list_tag_title)
                targetAdapter = StoryDetailDecorationAdapter {
                    callback?.onItemClick?.invoke(it)
                }
            }

            LIST_TYPE_ROLE_CARD -> {
                binding.titleView.text = App.context.getString(R.string.story_detail_role_card_label)
                targetAdapter = StoryDetailRoleCardAdapter { roleUuid, cardUuid ->
                    callback?.onRoleCardClick?.invoke(roleUuid, cardUuid)
                }
            }

            LIST_TYPE_USER_BADGE -> {
                binding.titleView.text = App.context.getString(R.string.story_detail_badge_label)
                binding.more.visibility = View.GONE
                // No click handler is given, so badge taps reach no callback.
                targetAdapter = StoryDetailUserBadgeAdapter()
            }

            else -> throw IllegalArgumentException()
        }

        if (listType == LIST_TYPE_ITEM) {
            val recyclerView = binding.recyclerView
            val layoutManager = GridLayoutManagerFixed(recyclerView.context, 2, RecyclerView.HORIZONTAL, false)
            // In a horizontal grid with two spans, the span count is the number of rows. The "add"
            // item takes both rows, a whole column, and every other decoration takes one row. For
            // example, with the add item at position 0, items 1 and 2 share the next column.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = targetAdapter.getItemViewType(position)
                    return if (type == R.layout.item_story_detail_decoration_add) {
                        2
                    } else {
                        1
                    }
                }
            }
            recyclerView.layoutManager = layoutManager
            // Removes any decoration of the same class before adding a new one, so binding the
            // same RecyclerView again does not stack extra spacing. Walking indices from high to
            // low keeps the indices still to visit valid as entries are removed.
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) if (recyclerView.getItemDecorationAt(i) is StoryDetailDecorationItemDecoration) recyclerView.removeItemDecorationAt(i)
            recyclerView.addItemDecoration(StoryDetailDecorationItemDecoration())
            recyclerView.adapter = targetAdapter
            recyclerView.isNestedScrollingEnabled = false

            val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
            val simpleItemAnimator = itemAnimator as? SimpleItemAnimator
            // With change animations off, item change notifications rebind rows in place instead
            // of cross-fading old and new views. The cast leaves a non-Simple animator or a null
            // one untouched.
            simpleItemAnimator?.supportsChangeAnimations = false
        } else {
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = LinearLayoutManagerFixed(recyclerView.context, RecyclerView.HORIZONTAL, false)
            recyclerView.adapter = targetAdapter
            for (i in recyclerView.itemDecorationCount - 1 downTo 0) if (recyclerView.getItemDecorationAt(i) is ItemSpaceDecoration) recyclerView.removeItemDecorationAt(i)
            recyclerView.addItemDecoration(ItemSpaceDecoration(itemSpacing))
            recyclerView.isNestedScrollingEnabled = false

            val itemAnimator: RecyclerView.ItemAnimator? = recyclerView.itemAnimator
            val simpleItemAnimator = itemAnimator as? SimpleItemAnimator
            simpleItemAnimator?.supportsChangeAnimations = false
        }

        // Attached in both layouts, whatever the list kind.
        snapHelper.attachToRecyclerView(binding.recyclerView)
    }

    override fun onDestroyView() {
        // Detaching first removes the helper's scroll and fling listeners from the RecyclerView
        // before the base class tears down the view.
        snapHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    fun submitDecorations(decorationDataList: List<Item2>) {
        // Visibility follows the list even when this component holds a different adapter; in that
        // case the safe cast turns the fill into a no-op. The same holds for the three methods
        // below.
        binding.root.visibility = if (decorationDataList.isEmpty()) View.GONE else View.VISIBLE
        (targetAdapter as? StoryDetailDecorationAdapter)?.replaceItems(decorationDataList)
    }

    fun submitRoleCards(roleCards: List<RoleCard>) {
        binding.root.visibility = if (roleCards.isEmpty()) View.GONE else View.VISIBLE
        (targetAdapter as? StoryDetailRoleCardAdapter)?.replaceItems(roleCards)
    }

    fun submitRoles(roles: List<Role>) {
        binding.root.visibility = if (roles.isEmpty()) View.GONE else View.VISIBLE
        (targetAdapter as? StoryDetailRoleAdapter)?.replaceItems(roles)
    }

    fun submitUserBadges(userBadges: List<UserBadge>) {
        binding.root.visibility = if (userBadges.isEmpty()) View.GONE else View.VISIBLE
        (targetAdapter as? StoryDetailUserBadgeAdapter)?.replaceItems(userBadges)
    }

    /**
     * The title color comes from a fixed resource whatever colorTheme is; only the adapter
     * receives the theme value.
     */
    fun applyColorTheme(colorTheme: Int) {
        binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.color_text_background_7))
        binding.more.setReadMode()
        targetAdapter.updateColorTheme(colorTheme)
        clearRecyclerCache(binding.recyclerView)
    }

    /**
     * Values 1 to 4 are the only listType codes that bindView accepts.
     */
    companion object {
        const val LIST_TYPE_TAG = 1
        const val LIST_TYPE_ITEM = 2
        const val LIST_TYPE_ROLE_CARD = 3
        const val LIST_TYPE_USER_BADGE = 4
    }
}
