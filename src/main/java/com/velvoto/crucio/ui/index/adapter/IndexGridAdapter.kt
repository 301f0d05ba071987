/*
 * Grid adapter for index module items whose layout ids double as view types. resolveCustomViewType
 * picks a layout from the module type and the model kind. onCreateCustomViewHolder builds the
 * matching holder at a fixed content width. onBindCustomViewHolder casts the model back to the
 * kind that layout implies and binds it with track data tagged by the module name. The three
 * methods must agree on the same ids, or a bind cast fails.
 */
package com.velvoto.crucio.ui.index.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics2.withSubTitle
import density.DensityUtils
import model.ItemModel
import screen.ScreenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.index.adapter.storynormal.IndexModuleStoryNormalChildViewHolder
import com.velvoto.crucio.ui.index.adapter.storysubscription.IndexModuleStorySubscriptionChildAdGMViewHolder
import com.velvoto.crucio.ui.index.adapter.storysubscription.IndexModuleStorySubscriptionChildViewHolder

class IndexGridAdapter(clickCallback: ClickCallback) : IndexBaseAdapter(clickCallback) {
    /**
     * Screen width minus two 20dp and two 16dp insets, 72dp in all. For example, a 720px screen at
     * density 2 gives 720 - 80 - 64 = 576px. It is read once at construction.
     */
    private val contentWidth = ScreenUtils.getScreenSize(App.getContext()).width - DensityUtils.dp2px(20) * 2 - DensityUtils.dp2px(16) * 2

    override fun onBindCustomViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (holder.itemViewType) {
            R.layout.item_story_vertical -> {
                // Skips items that are not module items. The StoryModel cast relies on
                // resolveCustomViewType choosing this layout only for story models.
                val adapter = (items[position] as? IndexAdapter.IndexModuleAdapterItem) ?: return
                (holder as IndexModuleStoryNormalChildViewHolder).bind((adapter.model as ItemModel.StoryModel).storyComposite, getTrackData().withSubTitle(adapter.composite.indexModule.name), clickCallback)
            }

            R.layout.item_story_subscription_vertical -> {
                val adapter = (items[position] as? IndexAdapter.IndexModuleAdapterItem) ?: return
                (holder as IndexModuleStorySubscriptionChildViewHolder).bind((adapter.model as ItemModel.StoryModel).storyComposite, getTrackData().withSubTitle(adapter.composite.indexModule.name), clickCallback)
            }

            R.layout.item_ad_gm_story_subscription_vertical -> {
                val adapter = (items[position] as? IndexAdapter.IndexModuleAdapterItem) ?: return
                (holder as IndexModuleStorySubscriptionChildAdGMViewHolder).bind((adapter.model as ItemModel.AdModel).ad) {
                    removeItem(adapter)
                }
            }
        }
    }

    override fun onCreateCustomViewHolder(viewType: Int, parent: ViewGroup): RecyclerView.ViewHolder {
        val width = contentWidth
        return when (viewType) {
            R.layout.item_story_vertical -> IndexModuleStoryNormalChildViewHolder.create(parent, width)
            R.layout.item_story_subscription_vertical -> IndexModuleStorySubscriptionChildViewHolder.create(parent, width)
            R.layout.item_ad_gm_story_subscription_vertical -> IndexModuleStorySubscriptionChildAdGMViewHolder.create(parent, width)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Only module items get a real layout; any other item, or a type or model kind not matched
     * below, resolves to item_loading.
     */
    override fun resolveCustomViewType(item: IndexAdapter): Int {
        if (item is IndexAdapter.IndexModuleAdapterItem) {
            return when (item.composite.type) {
                // A normal module has no ad layout, so an AdModel here falls through to
                // item_loading, unlike in the subscription branch.
                IndexModuleComposite.Type.STORY_NORMAL -> {
                    if (item.model is ItemModel.StoryModel) {
                        R.layout.item_story_vertical
                    } else {
                        R.layout.item_loading
                    }
                }

                // Subscription modules are the only type with an ad cell, chosen when the model is
                // an AdModel.
                IndexModuleComposite.Type.STORY_SUBSCRIPTION -> {
                    when (item.model) {
                        is ItemModel.StoryModel -> {
                            R.layout.item_story_subscription_vertical
                        }

                        is ItemModel.AdModel -> {
                            R.layout.item_ad_gm_story_subscription_vertical
                        }

                        else -> {
                            R.layout.item_loading
                        }
                    }
                }

                else -> {
                    R.layout.item_loading
                }
            }
        }
        return R.layout.item_loading
    }
}
