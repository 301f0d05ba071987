/*
 * Shows entrance items as grid cells and turns each cell click into a tracking event followed by a
 * click callback. The outer module view holder sets clickCallback and trackData before handing
 * over items. The click listener reads trackData only when a click happens, so it sends whichever
 * value was assigned last.
 */
package com.velvoto.crucio.ui.index.adapter.entrance

import analytics2.IndexTrack
import android.view.ViewGroup
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel

class IndexModuleEntranceAdapter : BaseRecyclerAdapter<ItemModel, IndexModuleEntranceChildViewHolder>() {
    var clickCallback: ClickCallback? = null

    /** The module's tracking data, sent with each entrance click; the module view holder sets it. */
    @get:JvmName("trackDataOrNull")
    @set:JvmName("assignTrackData")
    var trackData: TrackData? = null

    fun bindTrackData(trackData: TrackData?) {
        this.trackData = trackData
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: IndexModuleEntranceChildViewHolder, position: Int) {
        // Every item must be an ItemModel.Entrance; any other subtype throws ClassCastException
        // here.
        val model = items[position] as ItemModel.Entrance
        holder.bind(model)
        holder.itemView.setOnClickListener {
            // Takes bindingAdapterPosition at click time rather than the captured position, so the
            // tracked position stays current after items move.
            IndexTrack.trackEntranceClick(
                holder.bindingAdapterPosition,
                model.title,
                model.imageUrl,
                model.uuid,
                trackData
            )
            // The click is tracked in both branches; with a null clickCallback, tracking is the
            // only effect.
            if (model.needLogin && !AuthStore.instance.isLoggedIn) {
                clickCallback?.onLoginRequired(model.uuid)
            } else {
                clickCallback?.onEntranceClick(model.uuid)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleEntranceChildViewHolder {
        return IndexModuleEntranceChildViewHolder.create(parent)
    }
}
