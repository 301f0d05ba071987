/*
 * Shows decoration store avatar cards in a paged list, with a full bind when an update carries no
 * payloads and narrower refreshes for payload 11 (selection border) and payload 12 (dressed-up
 * marker). The three public change methods run in `launch`. They scan or mutate the shared list
 * from `getData()` on the worker dispatcher, then either notify only the touched positions with a
 * payload or hand the list to `replaceData`. `selectedModel` is the shared selection state, and
 * rows compare against it by `decorationItem.uuid` each time they bind.
 */
package com.velvoto.crucio.feature.decoration.store.avatar.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDecorationStoreAvatarBinding
import com.velvoto.crucio.feature.decoration.store.avatar.page.AvatarPageCallback
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ClickActionListener
import unnamed.DecorationComposite
import unnamed.dpToPx

class DecorationStoreAvatarPageAdapter : PageRecyclerDiffAdapter3<DecorationComposite, RecyclerView.ViewHolder>() {
    companion object {
        /**
         * The layout resource id doubles as the only view type, which `getItemViewType` returns
         * for every position.
         */
        const val TYPE_DEFAULT = R.layout.item_decoration_store_avatar
    }

    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfig

    /**
     * Computed once and passed to every holder rather than converted per bind.
     */
    private val avatarSize = 130.dpToPx()

    /**
     * Assigning this directly does not redraw any row, whereas `selectedChange` updates it and
     * notifies both the old and the new rows.
     */
    var selectedModel: DecorationComposite? = null
    @JvmField
    var listener: AvatarPageCallback? = null

    override fun getItemViewType(position: Int): Int {
        return TYPE_DEFAULT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDecorationStoreAvatarBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DecorationStoreAvatarViewHolder(binding, avatarSize)
    }

    // Binding happens in the payload overload below.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val defaultViewHolder = (holder as DecorationStoreAvatarViewHolder)
        val binding = defaultViewHolder.binding

        defaultViewHolder.apply {
            super.onBindViewHolder(holder, position, payloads)

            val model = getItem(position)
            // Computed before the payload branch so full binds and payload-11 refreshes agree;
            // with no selection the left side is null and no row matches.
            val isSelected = selectedModel?.decorationItem?.uuid == model.decorationItem.uuid

            if (payloads.isEmpty()) {
                binding.titleView.text = model.decorationItem.name

                // `itemWidth` comes from the holder.
                ApiUrl.Image.loadSizedImage(binding.imageView, model.decorationItem.imageUuid, itemWidth)

                // Only three unlock types show a price chip; any other value, including an unknown
                // one, hides it so a recycled view does not keep an old price.
                when (model.decorationItem.unlockType) {
                    "purchase_with_dmb" -> {
                        binding.priceView.isVisible = true
                        binding.priceView.setIcon(R.drawable.ic_balance_dmb_20, 11.dpToPx(), 11.dpToPx())
                        binding.priceView.text = model.decorationItem.price.toString()
                    }

                    "purchase_with_xyg" -> {
                        binding.priceView.isVisible = true
                        binding.priceView.setIcon(R.drawable.ic_balance_xyg_20, 11.dpToPx(), 11.dpToPx())
                        binding.priceView.text = model.decorationItem.price.toString()
                    }

                    "svip" -> {
                        binding.priceView.isVisible = true
                        binding.priceView.setIcon(R.drawable.ic_svip_round, 16.dpToPx(), 10.dpToPx())
                        binding.priceView.text = App.getContext().getString(R.string.vip_exclusive)
                    }

                    else -> {
                        binding.priceView.isGone = true
                    }
                }

                // With no collection or no collection name, the text is set to an empty string so
                // a recycled row is cleared.
                val storyName = model.collection?.name?.let { "《${it}》" } ?: ""
                binding.storyNameView.text = storyName
                binding.decorationView.isVisible = model.isDecoration

                binding.rootLayout.setCardColors(
                    R.color.decoration_store_surface_color,
                    strokeColorRes = if (isSelected) {
                        com.velvoto.theme.R.color.accent1_daynight
                    } else {
                        android.R.color.transparent
                    }
                )

                // A new listener is set on each full bind so the click carries this row's current
                // model.
                itemView.setOnClickListener(ClickActionListener(this@DecorationStoreAvatarPageAdapter, model, 15))
            } else {
                // Every payload is applied; 11 and 12 may arrive together.
                for (payload in payloads) when (payload) {
                    // Selection border changed
                    11 -> {
                        // These colours must stay in step with the full bind above, or a payload
                        // refresh would draw a different border.
                        binding.rootLayout.setCardColors(
                            R.color.decoration_store_surface_color,
                            strokeColorRes = if (isSelected) {
                                com.velvoto.theme.R.color.accent1_daynight
                            } else {
                                android.R.color.transparent
                            }
                        )
                    }

                    // Dressed-up state changed
                    12 -> {
                        binding.decorationView.isVisible = model.isDecoration
                    }
                }
            }
        }
    }

    /**
     * Clears the flag on every flagged item, then sets the target's flag to `isDecoration`. For
     * example, with item 0 flagged and the target at index 3, passing true leaves only 3 flagged
     * and refreshes {0, 3} with payload 12. The set removes the duplicate index when the target
     * was the flagged one.
     */
    fun decorationDressUpChange(decorationItemUuid: String, isDecoration: Boolean) {
        launch {
            val positions = mutableSetOf<Int>()

            // The list is mutated here on the worker dispatcher, and `positions` is only read
            // after `withContext` has returned.
            withContext(getWorkerDispatcher()) {
                getData().forEachIndexed { index, model ->
                    if (model.isDecoration) {
                        model.isDecoration = false
                        positions.add(index)
                    }
                    if (decorationItemUuid == model.decorationItem.uuid) {
                        model.isDecoration = isDecoration
                        positions.add(index)
                    }
                }
            }

            if (positions.isNotEmpty()) {
                notifyItemsChanged(positions, 12)
            }
        }
    }

    /**
     * Marks every item with this uuid as available, then passes the same mutated list to
     * `replaceData` instead of notifying single positions.
     */
    fun decorationObtainedChange(decorationItemUuid: String) {
        launch {
            val newData = withContext(getWorkerDispatcher()) {
                getData().forEach {
                    if (it.decorationItem.uuid == decorationItemUuid) {
                        it.isAvailable = true
                    }
                }
                getData()
            }
            replaceData(newData)
        }
    }

    /**
     * Returns early without any notification when given null or the already-selected uuid.
     */
    fun selectedChange(decorationModel: DecorationComposite?): Job = launch {
        if (decorationModel == null) {
            return@launch
        }

        if (decorationModel.decorationItem.uuid == selectedModel?.decorationItem?.uuid) {
            return@launch
        }

        val positions = mutableSetOf<Int>()
        val newSelectedModel = withContext(getWorkerDispatcher()) {
            var result: DecorationComposite? = null
            getData().forEachIndexed { index, it ->
                val currentUuid = it.decorationItem.uuid
                // Collects the previous selection's row and the new row. If the uuid is not in the
                // list, `result` stays null, so the selection is cleared and only the old row is
                // redrawn.
                if (currentUuid == selectedModel?.decorationItem?.uuid) {
                    positions.add(index)
                }
                if (decorationModel.decorationItem.uuid == currentUuid) {
                    result = it
                    positions.add(index)
                }
            }
            result
        }
        selectedModel = newSelectedModel

        if (positions.isNotEmpty()) {
            notifyItemsChanged(positions, 11)
        }
    }

    /**
     * Hands back the shared default config held in `concatConfig` rather than building a new one.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
