/*
 * Shows a paged list of the user's decorations as cards. It picks one of three card layouts from
 * each item's type string and a fallback holder for any other type. Each item carries two separate
 * flags: using marks the card selected in this list and draws an accent stroke, while
 * data.isDecoration shows the decorationView badge. A tap runs internalSelectDecoration when
 * enableSelectMode is true, and clearSelected drops the selection; both flip using flags on
 * diffDispatcher and repaint only the changed rows with PAYLOAD_SELECTED. updateUsingState instead
 * rewrites isDecoration and submits a new list.
 */
package com.velvoto.crucio.feature.decoration.self.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.decoration.self.Decoration
import com.velvoto.crucio.databinding.ItemSelfDecorationAppThemePageBinding
import com.velvoto.crucio.databinding.ItemSelfDecorationAvatarPageBinding
import com.velvoto.crucio.databinding.ItemSelfDecorationInfoCardPageBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DimenUtils
import unnamed.TagDetailCallbacks
import unnamed.ValueHolder

/**
 * When enableSelectMode is false no click listener is set, so nothing in this class can set using
 * to true, though clearSelected can still clear it.
 */
class SelfDecorationPageAdapter(
    private val enableSelectMode: Boolean = true
) : PageRecyclerDiffAdapter3<Decoration.Normal, RecyclerView.ViewHolder>() {

    /**
     * Both callbacks are optional: itemClickHandler receives the flag of each submitted page, and
     * bindingHandler receives the model that a tap newly selects.
     */
    var listener: TagDetailCallbacks? = null
    /**
     * Computed once per adapter; every holder gets this pixel width, and binding passes it to the
     * image loaders as the requested size.
     */
    private val itemWidth = DimenUtils.dpToPx(130)

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }

    /**
     * Handed to the base class through createConcatConfig; it takes PageLoaderAdapter's default
     * settings unchanged.
     */
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun submitData(data: ValueHolder<*>, clearAll: Boolean): Job {
        // Notify the listener before the page is refreshed
        listener?.itemClickHandler?.invoke(data.flag)
        // The base class's Job is returned so callers can wait on the page itself; the listener
        // call above has already run by then.
        return super.submitData(data, clearAll)
    }

    /**
     * Sets using to false in place on every selected item and collects their indices. For example,
     * if only item 2 was selected the set is {2} and only that row repaints its stroke. Nothing is
     * notified when no item was selected.
     */
    fun clearSelected() {
        launch {
            val changedPositions = withContext(diffDispatcher) {
                currentList.mapIndexedNotNull { index, item ->
                    if (item.using) {
                        item.using = false
                        index
                    } else {
                        null
                    }
                }.toSet()
            }

            if (changedPositions.isNotEmpty()) {
                notifyItemsChanged(changedPositions, "PAYLOAD_SELECTED")
            }
        }
    }

    /**
     * Looks up by uuid rather than by the using flag, so it returns the first card of that
     * decoration whether or not it is selected, or null when no loaded item matches.
     */
    suspend fun getUsingModel(currentWidgetUuid: String?): Decoration.Normal? {
        return withContext(diffDispatcher) {
            currentList.find {
                it.data.decorationItem.uuid == currentWidgetUuid
            }
        }
    }

    /**
     * Each item's isDecoration becomes true only when the given uuid is non-empty and equals its
     * own, so a null or empty argument clears the badge on every card. For example, uuid b over
     * items a, b, c gives false, true, false.
     */
    fun updateUsingState(currentDecorationUuid: String?): Job {
        return launch {
            val newList = withContext(diffDispatcher) {
                toMutableData().onEach {
                    it.data.isDecoration = !currentDecorationUuid.isNullOrEmpty() &&
                            it.data.decorationItem.uuid == currentDecorationUuid
                }
            }
            // decorationView visibility is set only on a full bind, not on the PAYLOAD_SELECTED
            // path, so this change relies on submitting the list to get the rows rebound.
            submitList(newList)
        }
    }

    /**
     * Keeps a single selection: every item with the tapped uuid gets using = true and the
     * previously selected one gets false. For example, with item 1 selected, tapping item 3 yields
     * {1, 3}, both rows repaint, and bindingHandler receives the tapped model.
     */
    private fun internalSelectDecoration(selectedModel: Decoration.Normal) {
        launch {
            // Checked before the dispatcher switch, so tapping the selected card again neither
            // repaints nor calls bindingHandler.
            if (selectedModel.using) {
                return@launch
            }

            val changedPositions = withContext(diffDispatcher) {
                currentList.mapIndexedNotNull { index, item ->
                    when {
                        // Matched by uuid rather than by reference, so the flag lands on the
                        // list's own item even when the tapped model is a different instance with
                        // the same uuid.
                        item.data.decorationItem.uuid == selectedModel.data.decorationItem.uuid -> {
                            item.using = true
                            index
                        }

                        item.using -> {
                            item.using = false
                            index
                        }

                        else -> null
                    }
                }.toSet()
            }

            if (changedPositions.isNotEmpty()) {
                listener?.bindingHandler?.invoke(selectedModel)
                notifyItemsChanged(changedPositions, "PAYLOAD_SELECTED")
            }
        }
    }

    /**
     * View types are the layout resource ids themselves. onCreateViewHolder and both binding
     * branches switch on the same ids, so a new type must be added in all three places; anything
     * else maps to item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        val data = getItem(position)
        return when (data.data.decorationItem.type) {
            "info_card_widget" -> {
                R.layout.item_self_decoration_info_card_page
            }

            "avatar_widget" -> {
                R.layout.item_self_decoration_avatar_page
            }

            "app_theme" -> {
                R.layout.item_self_decoration_app_theme_page
            }

            else -> {
                R.layout.item_unsupported
            }
        }
    }

    /**
     * A bind with no payloads fills the whole card and sets the click listener. A bind with
     * PAYLOAD_SELECTED first only repaints the stroke, so selection changes never reload images or
     * texts.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)

        if (payloads.isEmpty()) {
            when (holder.itemViewType) {
                R.layout.item_self_decoration_avatar_page -> {
                    holder as SelfDecorationAvatarViewHolder
                    val decoration = item.data
                    with(holder.binding) {
                        // Avatar cards load through loadSizedImage while the other two layouts use
                        // loadAvatar; all of them get the holder's width.
                        ApiUrl.Image.loadSizedImage(imageView, decoration.decorationItem.imageUuid, holder.itemWidth)
                        titleView.text = decoration.decorationItem.name
                        timeView.text = item.getExpiryLabel()
                        // Wraps the collection name in 《》; a missing collection or name gives an
                        // empty label rather than the text null.
                        storyNameView.text = decoration.collection?.name?.let { "《$it》" }.orEmpty()
                        decorationView.isGone = !decoration.isDecoration
                        // The stroke uses the accent colour only for the selected card and is
                        // transparent otherwise, the same rule the payload branch below applies.
                        rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }
                }

                R.layout.item_self_decoration_info_card_page -> {
                    holder as SelfDecorationInfoCardViewHolder
                    val decoration = item.data
                    with(holder.binding) {
                        ApiUrl.Image.loadAvatar(imageView, decoration.decorationItem.imageUuid, holder.itemWidth)
                        titleView.text = decoration.decorationItem.name
                        timeView.text = item.getExpiryLabel()
                        storyNameView.text = decoration.collection?.name?.let { "《$it》" }.orEmpty()
                        decorationView.isGone = !decoration.isDecoration
                        rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }
                }

                R.layout.item_self_decoration_app_theme_page -> {
                    holder as SelfDecorationAppThemeViewHolder
                    val decoration = item.data
                    with(holder.binding) {
                        ApiUrl.Image.loadAvatar(imageView, decoration.decorationItem.imageUuid, holder.itemWidth)
                        titleView.text = decoration.decorationItem.name
                        timeView.text = item.getExpiryLabel()
                        storyNameView.text = decoration.collection?.name?.let { "《$it》" }.orEmpty()
                        decorationView.isGone = !decoration.isDecoration
                        rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }
                }
            }

            if (enableSelectMode) {
                // This runs after the type switch, so unsupported cards also get a click listener.
                holder.itemView.setOnClickListener { internalSelectDecoration(item) }
            }
        } else {
            // Only the first payload is examined. Any other payload, or PAYLOAD_SELECTED on the
            // unsupported layout, leaves the holder untouched.
            if (payloads.first() == "PAYLOAD_SELECTED") {
                when (holder.itemViewType) {
                    R.layout.item_self_decoration_avatar_page -> {
                        holder as SelfDecorationAvatarViewHolder
                        holder.binding.rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }

                    R.layout.item_self_decoration_info_card_page -> {
                        holder as SelfDecorationInfoCardViewHolder
                        holder.binding.rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }

                    R.layout.item_self_decoration_app_theme_page -> {
                        holder as SelfDecorationAppThemeViewHolder
                        holder.binding.rootView.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (item.using) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
                        )
                    }
                }
            }
        }
    }

    /**
     * Each layout id from getItemViewType gets its matching binding and holder, sized with
     * itemWidth; any other id gets the unsupported holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_self_decoration_avatar_page -> {
                SelfDecorationAvatarViewHolder(
                    ItemSelfDecorationAvatarPageBinding.inflate(LayoutInflater.from(parent.context), parent),
                    itemWidth
                )
            }

            R.layout.item_self_decoration_info_card_page -> {
                SelfDecorationInfoCardViewHolder(
                    ItemSelfDecorationInfoCardPageBinding.inflate(LayoutInflater.from(parent.context), parent),
                    itemWidth
                )
            }

            R.layout.item_self_decoration_app_theme_page -> {
                SelfDecorationAppThemeViewHolder(
                    ItemSelfDecorationAppThemePageBinding.inflate(LayoutInflater.from(parent.context), parent),
                    itemWidth
                )
            }

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * All binding happens in the payload overload above, so nothing is needed here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
