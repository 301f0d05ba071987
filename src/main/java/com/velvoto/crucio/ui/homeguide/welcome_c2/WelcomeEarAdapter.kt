/*
 * Shows each string of the given list as one row, inflating the era item layout into the profile
 * editor's holder type.
 */
package com.velvoto.crucio.ui.homeguide.welcome_c2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarViewHolder

internal class WelcomeEarAdapter(val list: List<String>) : RecyclerView.Adapter<ProfileEarViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileEarViewHolder {
        return ProfileEarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_welcome_c2_user_era, parent, false))
    }

    /**
     * Sets the text on the inflated root directly, so item_welcome_c2_user_era's root view has to
     * be a TextView or this cast throws.
     */
    override fun onBindViewHolder(holder: ProfileEarViewHolder, position: Int) {
        (holder.itemView as TextView).text = list[position]
    }

    override fun getItemCount() = list.size
}
