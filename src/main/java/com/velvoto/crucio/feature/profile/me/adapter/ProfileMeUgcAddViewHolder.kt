/*
 * Plain holder for the add tile; its click is set on bind.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProfileMeUgcAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object
}
