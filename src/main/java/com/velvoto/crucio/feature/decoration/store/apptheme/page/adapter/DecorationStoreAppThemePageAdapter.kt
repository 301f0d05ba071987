/*
 * Shows app theme decorations in a paged RecyclerView list, one card each with name, cover, price
 * badge, collection name, a dressed-up marker and a selection stroke. The public change methods
 * scan and mutate the models inside withContext(diffDispatcher) within a launch block, then ask
 * for partial refreshes by index with integer payloads. The payload branch of onBindViewHolder
 * reapplies only the stroke (11) or the marker (12), so the card is not rebound in full.
 * selectedModel is state shared between selectedChange and binding, and it is compared by uuid
 * rather than by identity.
 */
package com.velvoto.crucio.feature.decoration.store.apptheme.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDecorationStoreAppThemeBinding
import com.velvoto.crucio.feature.decoration.store.apptheme.page.ThemePageDispatcher
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DecorationComposite
import unnamed.DimenUtils

class DecorationStoreAppThemePageAdapter : PageRecyclerDiffAdapter3<DecorationComposite, DecorationStoreAppThemeViewHolder>() {
    /**
     * Decides which card gets the accent stroke; it is matched by decorationItem.uuid, so a
     * different instance with the same uuid still counts as selected.
     */
    var selectedModel: DecorationComposite? = null
    @JvmField
    var callback: ThemePageDispatcher? = null
    /**
     * Computed once and handed to every view holder created by this adapter.
     */
    private val cardMargin = DimenUtils.dpToPx(130)
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Every row uses the same layout, so the layout id itself serves as the single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_store_app_theme
    }

    /**
     * Keeps at most one item dressed up when isDecoration is true. For example, with A dressed and
     * B not, calling (B, true) clears A at index 0, sets B at index 1 and refreshes {0, 1} with
     * payload 12. Calling (A, false) skips the first check and only clears A.
     */
    fun decorationDressUpChange(decorationItemUuid: String, isDecoration: Boolean) {
        launch {
            val removeIndexSet = mutableSetOf<Int>()
            withContext(diffDispatcher) {
                getData().forEachIndexed { index, decorationModel ->
                    if (isDecoration && decorationModel.isDecoration) {
                        decorationModel.isDecoration = false
                        removeIndexSet.add(index)
                    }
                    // If the target was already dressed, the first check has just cleared it, so
                    // this check sets it back; the set stores its index only once.
                    if (decorationItemUuid == decorationModel.decorationItem.uuid && decorationModel.isDecoration != isDecoration) {
                        decorationModel.isDecoration = isDecoration
                        removeIndexSet.add(index)
                    }
                }
            }
            if (removeIndexSet.isNotEmpty()) {
                // The models were changed in place, so an explicit refresh by index is used here
                // instead of a list diff.
                notifyItemsChanged(removeIndexSet, 12)
            }
        }
    }

    /**
     * Sets isAvailable on every item whose uuid matches. onEach returns the same list it iterated,
     * and that list is then resubmitted.
     */
    fun decorationObtainedChange(decorationItemUuid: String) {
        launch {
            val updateItem = withContext(diffDispatcher) {
                getData().onEach { decorationModel ->
                    if (decorationModel.decorationItem.uuid == decorationItemUuid) {
                        decorationModel.isAvailable = true
                    }
                }
            }
            submitList(updateItem)
        }
    }

    /**
     * Returns the Job so the caller can wait for it or cancel it. A null model, or one whose uuid
     * matches the current selection, changes nothing.
     */
    fun selectedChange(decorationModel: DecorationComposite?): Job {
        return launch {
            decorationModel ?: return@launch
            if (decorationModel.decorationItem.uuid == selectedModel?.decorationItem?.uuid) {
                return@launch
            }
            val oldUpdateIndexSet = mutableSetOf<Int>()
            var newSelectedModel: DecorationComposite? = null
            withContext(diffDispatcher) {
                getData().forEachIndexed { index, item ->
                    val itemUuid = item.decorationItem.uuid
                    if (selectedModel?.decorationItem?.uuid == itemUuid) {
                        oldUpdateIndexSet.add(index)
                    }
                    if (decorationModel.decorationItem.uuid == itemUuid) {
                        // selectedModel takes the list's own instance, not the argument. If no
                        // item matches, it becomes null while the old card is still refreshed.
                        newSelectedModel = item
                        oldUpdateIndexSet.add(index)
                    }
                }
            }
            // Assigned before the refresh so that the payload bind reads the new selection.
            selectedModel = newSelectedModel
            if (oldUpdateIndexSet.isNotEmpty()) {
                notifyItemsChanged(oldUpdateIndexSet, 11)
            }
        }
    }

    override fun onBindViewHolder(holder: DecorationStoreAppThemeViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)
        val selectedUuid = selectedModel?.decorationItem?.uuid
        val uuid = item.decorationItem.uuid
        // Computed before the payload check because both the full bind and payload 11 use it.
        val isSelected = selectedUuid == uuid
        if (payloads.isEmpty()) {
            holder.binding.name.text = item.decorationItem.name
            ApiUrl.Image.loadSizedImage(holder.binding.cover, item.decorationItem.imageUuid, holder.itemWidth)
            val price = item.decorationItem.price
            // Both currency types show the price beside an 11dp icon, svip shows a text label
            // beside a 16x10dp icon, and any other type hides the badge.
            when (item.decorationItem.unlockType) {
                "purchase_with_dmb" -> {
                    holder.binding.priceTextView.apply {
                        visibility = View.VISIBLE
                        setIcon(R.drawable.ic_balance_dmb_20, DimenUtils.dpToPx(11), DimenUtils.dpToPx(11))
                        text = price.toString()
                    }
                }
                "purchase_with_xyg" -> {
                    holder.binding.priceTextView.apply {
                        visibility = View.VISIBLE
                        setIcon(R.drawable.ic_balance_xyg_20, DimenUtils.dpToPx(11), DimenUtils.dpToPx(11))
                        text = price.toString()
                    }
                }
                "svip" -> {
                    holder.binding.priceTextView.apply {
                        visibility = View.VISIBLE
                        setIcon(R.drawable.ic_svip_round, DimenUtils.dpToPx(16), DimenUtils.dpToPx(10))
                        text = App.context.getString(R.string.vip_exclusive)
                    }
                }
                else -> {
                    holder.binding.priceTextView.visibility = View.GONE
                }
            }
            // Wraps the collection name in 《》 brackets and shows an empty string when there is no
            // collection.
            holder.binding.collectionName.text = item.collection?.name?.let { "《$it》" } ?: ""
            holder.binding.dressUp.visibility = if (item.isDecoration) {
                View.VISIBLE
            } else {
                View.GONE
            }
            holder.binding.card.setCardColors(
                colorRes = R.color.decoration_store_surface_color,
                pressedColorRes = null,
                strokeColorRes = if (isSelected) {
                    com.velvoto.theme.R.color.accent1_daynight
                } else {
                    android.R.color.transparent
                }
            )
            // Rebound on each full bind so the click always passes the item currently at this
            // position.
            holder.itemView.setOnClickListener { callback?.invoke(item) }
        } else {
            // Payload 11: selection changed, 12: dress-up state changed
            for (payload in payloads) when (payload) {
                11 -> {
                    holder.binding.card.setCardColors(
                        colorRes = R.color.decoration_store_surface_color,
                        pressedColorRes = null,
                        strokeColorRes = if (isSelected) {
                            com.velvoto.theme.R.color.accent1_daynight
                        } else {
                            android.R.color.transparent
                        }
                    )
                }
                12 -> {
                    holder.binding.dressUp.visibility = if (item.isDecoration) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationStoreAppThemeViewHolder {
        val binding = ItemDecorationStoreAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DecorationStoreAppThemeViewHolder(binding, cardMargin)
    }

    /**
     * Left empty because all binding is done in the payload overload.
     */
    override fun onBindViewHolder(holder: DecorationStoreAppThemeViewHolder, position: Int) {
    }
}
