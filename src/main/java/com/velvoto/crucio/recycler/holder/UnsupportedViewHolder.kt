/*
 * Builds a holder for view types the adapter cannot show by inflating item_unsupported with the
 * parent's context and layout params, without attaching it, since RecyclerView adds the view
 * itself.
 */
package com.velvoto.crucio.recycler.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

/**
 * 不支持的类型。
 *
 */
class UnsupportedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun create(viewGroup: ViewGroup): UnsupportedViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_unsupported, viewGroup, false)
            return UnsupportedViewHolder(itemView)
        }
    }
}
