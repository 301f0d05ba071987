/*
 * Holder for the add tile with no bind logic. create inflates item_profile_ugc_collection_add with
 * attachToRoot false, so the RecyclerView attaches the view while the parent still supplies its
 * layout params.
 */
package com.velvoto.crucio.feature.profile.detail.adapter.horizontalstory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class UgcHorizontalAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): UgcHorizontalAddViewHolder {
            return UgcHorizontalAddViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_profile_ugc_collection_add,
                        parent,
                        false
                    )
            )
        }
    }
}
