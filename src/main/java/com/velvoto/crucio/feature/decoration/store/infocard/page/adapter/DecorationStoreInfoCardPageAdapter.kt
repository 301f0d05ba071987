/*
 * Shows decoration cards in a paged list and keeps each card's selection outline and decorated
 * badge in sync with changes made elsewhere. Item flags are changed on the worker dispatcher
 * inside launch blocks. Only the affected positions are then notified, with payload 11 for a
 * selection change or payload 12 for a badge change. The payload overload of onBindViewHolder does
 * a full bind when no payload is given. Otherwise it refreshes just the stroke or the badge. Card
 * clicks go to callback with the bound model.
 */
package com.velvoto.crucio.feature.decoration.store.infocard.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDecorationStoreInfoCardBinding
import com.velvoto.crucio.feature.decoration.store.infocard.page.InfoCardPageCallback
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DecorationComposite
import unnamed.dpToPx

class DecorationStoreInfoCardPageAdapter :
    PageRecyclerDiffAdapter3<DecorationComposite, DecorationStoreInfoCardViewHolder>() {
    // 当前已选的装扮
    var selectedModel: DecorationComposite? = null

    // 回调
    @JvmField
    internal var callback: InfoCardPageCallback? = null

    private val concatConfig = PageLoaderAdapter.defaultConfig
    /**
     * Pixel width passed to every view holder and reused as the size requested when loading the
     * card image.
     */
    private val itemWidth = dpToPx(130)

    /**
     * Hands the shared PageLoaderAdapter default config to the concat adapter this adapter is
     * placed in.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    // 解锁装扮
    fun checkUnlockChange(decorationItemUuid: String) {
        launch {
            // onEach returns the same list with its matching items flagged available in place, and
            // that list is what replaceData receives.
            val newList = withContext(getWorkerDispatcher()) {
                currentList.onEach {
                    if (it.decorationItem.uuid == decorationItemUuid) {
                        it.isAvailable = true
                    }
                }
            }
            replaceData(newList)
        }
    }

    // 已装扮变化
    fun decorationChange(decorationItemUuid: String, isDecoration: Boolean) {
        launch {
            val updatePositions = mutableSetOf<Int>()

            withContext(getWorkerDispatcher()) {
                // Clears every currently decorated item and then applies the new flag to the
                // matching uuid, so at most that one item stays decorated. For example, if item 2
                // was decorated and item 5 is set to true, positions {2, 5} are notified. If item
                // 2 is itself the target, it is cleared and then set again, and the set records 2
                // only once.
                currentList.forEachIndexed { index, decorationComposite ->
                    if (decorationComposite.isDecoration) {
                        decorationComposite.isDecoration = false
                        updatePositions.add(index)
                    }

                    if (decorationItemUuid == decorationComposite.decorationItem.uuid) {
                        decorationComposite.isDecoration = isDecoration
                        updatePositions.add(index)
                    }
                }
            }

            // An empty set means nothing was decorated and no uuid matched, so no refresh is sent.
            if (updatePositions.isNotEmpty()) {
                // 12：已装扮变化的 payload
                notifyItemsChanged(updatePositions, 12)
            }
        }
    }

    // 选择变化
    fun selectedChange(decorationModel: DecorationComposite?) = launch {
        // A null model or a re-tap on the already selected uuid changes nothing and notifies
        // nothing.
        if (decorationModel == null) {
            return@launch
        }

        val decorationItemUuid = decorationModel.decorationItem.uuid
        if (decorationItemUuid == selectedModel?.decorationItem?.uuid) {
            return@launch
        }

        val updatePositions = mutableSetOf<Int>()
        val newSelectedModel = withContext(getWorkerDispatcher()) {
            var lastSelectedModel: DecorationComposite? = null

            // Records the old selection's position and the new one's position, so both strokes
            // redraw. For example, selected at 0 and tapped at 3 gives {0, 3}.
            currentList.forEachIndexed { index, decorationComposite ->
                val uuid = decorationComposite.decorationItem.uuid
                if (uuid == selectedModel?.decorationItem?.uuid) {
                    updatePositions.add(index)
                }

                if (decorationItemUuid == uuid) {
                    lastSelectedModel = decorationComposite
                    updatePositions.add(index)
                }
            }

            lastSelectedModel
        }

        // Becomes null if the tapped uuid is not in currentList.
        selectedModel = newSelectedModel

        if (updatePositions.isNotEmpty()) {
            // 11：选中变化的 payload
            notifyItemsChanged(updatePositions, 11)
        }
    }

    /**
     * Every row uses this one layout, whose resource id doubles as the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_store_info_card
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationStoreInfoCardViewHolder {
        return DecorationStoreInfoCardViewHolder(
            ItemDecorationStoreInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemWidth
        )
    }

    override fun onBindViewHolder(holder: DecorationStoreInfoCardViewHolder, position: Int, payloads: List<Any>) {
        val viewHolder = holder
        val binding = viewHolder.binding

        super.onBindViewHolder(viewHolder, position, payloads)

        val model = getItem(position)
        val isSelected = model.decorationItem.uuid == selectedModel?.decorationItem?.uuid

        // With no payload, every field is rebound and the click listener is replaced so it
        // captures the model at this position.
        if (payloads.isEmpty()) {
            val decorationMeta = model.decorationItem

            binding.titleView.text = decorationMeta.name

            ApiUrl.Image.loadAvatar(binding.imageView, decorationMeta.imageUuid, viewHolder.itemWidth)

            val price = decorationMeta.price
            binding.priceView.apply {
                // The two purchase types show the price with an 11x11 dp currency icon, svip shows
                // a 16x10 dp badge with a fixed label, and any other type hides the price view.
                when (decorationMeta.unlockType) {
                    "purchase_with_dmb" -> {
                        isVisible = true
                        setIcon(R.drawable.ic_balance_dmb_20, dpToPx(11), dpToPx(11))
                        text = price.toString()
                    }

                    "purchase_with_xyg" -> {
                        isVisible = true
                        setIcon(R.drawable.ic_balance_xyg_20, dpToPx(11), dpToPx(11))
                        text = price.toString()
                    }

                    "svip" -> {
                        isVisible = true
                        setIcon(R.drawable.ic_svip_round, dpToPx(16), dpToPx(10))
                        text = App.getContext().getString(R.string.vip_exclusive)
                    }

                    else -> {
                        isVisible = false
                    }
                }
            }

            // Wraps the collection name in 《》, or shows an empty string when the collection or its
            // name is null.
            binding.storyNameView.text = model.collection?.name?.let { name ->
                "《$name》"
            }.orEmpty()

            binding.decorationView.isVisible = model.isDecoration
            binding.rootLayout.setCardColors(
                R.color.decoration_store_surface_color,
                strokeColorRes = if (isSelected) {
                    // 表示选中
                    com.velvoto.theme.R.color.accent1_daynight
                } else {
                    android.R.color.transparent
                }
            )

            viewHolder.itemView.setOnClickListener {
                callback?.invoke(model)
            }
        } else if (payloads.firstOrNull() == 11) {
            // 选中背景色变化
            binding.rootLayout.setCardColors(
                R.color.decoration_store_surface_color,
                strokeColorRes = if (isSelected) {
                    com.velvoto.theme.R.color.accent1_daynight
                } else {
                    android.R.color.transparent
                }
            )
        } else if (payloads.firstOrNull() == 12) {
            // 已装扮角标变化
            binding.decorationView.isVisible = model.isDecoration
        }
    }

    override fun onBindViewHolder(holder: DecorationStoreInfoCardViewHolder, position: Int) {
        // 绑定逻辑在带 payloads 的重载中完成
    }
}
