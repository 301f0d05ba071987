/*
 * Binds each RoomPageModel item to a LiveRoomPageViewHolder and gives every holder the same
 * Callback, which receives the row's button actions. Items come from PageRecyclerDiffAdapter3
 * through getItem. This class only creates holders, binds them and supplies the ConcatAdapter
 * config.
 */
package com.velvoto.crucio.live.livehome.room.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.live.livehome.room.LiveRoomPageFragment
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import app.room.Channel as LiveRoom

class LiveRoomPageAdapter(val callback: Callback) :
    PageRecyclerDiffAdapter3<LiveRoomPageFragment.RoomPageModel, LiveRoomPageViewHolder>() {
    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun onBindViewHolder(holder: LiveRoomPageViewHolder, position: Int) {
        holder.bind(getItem(position), callback)
    }

    /**
     * Returns the same default ConcatAdapter config on every call.
     */
    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveRoomPageViewHolder {
        return LiveRoomPageViewHolder.create(parent)
    }

    /**
     * The holder calls these methods from the row's action views and passes the room or the
     * relevant uuids.
     */
    interface Callback {
        fun onEnterRoomClick(roomUuid: String, playModeName: String)

        fun onEnterSessionClick(sessionUuid: String)

        fun onCloseRoomClick(room: LiveRoom)

        fun onSettingClick(room: LiveRoom)
    }
}
