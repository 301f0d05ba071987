/*
 * Shows collections as cover tiles mixed with an add tile, using the two ProfileMeUgcListItem
 * variants. The layout resource ID doubles as the view type: getItemViewType picks it from the
 * item's variant, and onCreateViewHolder maps it back to a holder. Binding then branches on the
 * holder class, so the add tile triggers addClick, while cover tiles bind a title, cover and badge
 * and report their model through itemClick.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileUgcCollectionCoverBinding
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import java.util.Objects
import unnamed.UgcCompositeItem as CollectionItem
import unnamed.FieldAccessMapper
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcListItem as ListItem

class ProfileMeUgcCollectionAdapter(
    val addClick: () -> Unit,
    val itemClick: (CollectionItem) -> Unit,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(
    DataClassDiffCallback(FieldAccessMapper(0.toByte()) as (ListItem) -> String)
) {
    /**
     * Every ListItem variant maps to one layout ID, so the when covers all cases without an else
     * branch.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = getItem(position)
        return when (listItem) {
            is ListItem.AddItem -> R.layout.item_profile_ugc_collection_add
            is ListItem.UgcItem -> R.layout.item_profile_ugc_collection_cover
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two layout IDs falls back to UnsupportedViewHolder, which
        // onBindViewHolder leaves unbound.
        return when (viewType) {
            R.layout.item_profile_ugc_collection_add -> {
                // requireNonNull throws if inflation yields null, so the holder never receives a
                // null view.
                ProfileMeUgcAddViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_profile_ugc_collection_add, parent, false)))
            }

            R.layout.item_profile_ugc_collection_cover -> {
                ProfileMeUgcCollectionViewHolder(
                    ItemProfileUgcCollectionCoverBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            }

            else -> UnsupportedViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProfileMeUgcAddViewHolder -> {
                holder.itemView.setOnClickListener { addClick.invoke() }
            }

            is ProfileMeUgcCollectionViewHolder -> {
                // The cast relies on getItemViewType giving UgcItem positions the cover layout, so
                // only those items reach this holder.
                val model = (getItem(position) as ListItem.UgcItem).model
                with(holder.binding) {
                    val ugcCollection = model.ugcComposite.ugcCollection
                    // An empty collection name falls back to the publish_empty_collection_name
                    // string.
                    val title = ugcCollection.name.ifEmpty {
                        root.context.getString(R.string.publish_empty_collection_name)
                    }
                    // UgcResultOther titles get a fixed suffix appended, while UgcResultSuccess
                    // shows the title unchanged.
                    textView.text = when (model) {
                        is CollectionItem.UgcResultSuccess -> title
                        is CollectionItem.UgcResultOther -> "${title}互动版"
                    }

                    val coverUrl = ApiUrl.Image.avatarUrl(holder.coverSize, ugcCollection.coverUuid)
                    imageView.setImageURI(coverUrl)

                    // At most one badge shows, checked in this order: UgcResultOther,
                    // isContracted, isShortForm, then type "video". For example, a contracted
                    // short-form collection shows only the contracted badge, and a collection
                    // matching none of these has its badge hidden.
                    if (model is CollectionItem.UgcResultOther) {
                        typeView.visibility = View.VISIBLE
                        typeView.text = "互动番"
                    } else if (ugcCollection.isContracted) {
                        typeView.visibility = View.VISIBLE
                        typeView.text = "签约"
                    } else if (ugcCollection.isShortForm) {
                        typeView.visibility = View.VISIBLE
                        typeView.text = "短篇"
                    } else if ("video" == ugcCollection.type) {
                        typeView.visibility = View.VISIBLE
                        typeView.text = "视频番"
                    } else {
                        typeView.visibility = View.GONE
                    }
                }

                // Set on each bind, so a recycled tile passes its current model to itemClick.
                holder.itemView.setOnClickListener { itemClick.invoke(model) }
            }
        }
    }
}
