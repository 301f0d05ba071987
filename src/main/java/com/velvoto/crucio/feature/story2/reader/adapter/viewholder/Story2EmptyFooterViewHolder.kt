package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

/**
 * Empty footer row; it binds no data.
 */
class Story2EmptyFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): Story2EmptyFooterViewHolder {
            return Story2EmptyFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_empty_footer, parent, false)
            )
        }
    }
}
