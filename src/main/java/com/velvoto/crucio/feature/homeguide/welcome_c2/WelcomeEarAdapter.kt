/*
 * Supplies the era wheel with one row per name, inflating item_welcome_ear into a
 * ProfileEarViewHolder for each row.
 */
package com.velvoto.crucio.feature.homeguide.welcome_c2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.profile.editor.adapter.ProfileEarViewHolder

class WelcomeEarAdapter(
    private val types: List<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = types.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_welcome_ear,
            parent, false
        )

        return ProfileEarViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts require the item layout's root to be a TextView and every holder to come from
        // onCreateViewHolder.
        val textView = (holder as ProfileEarViewHolder).itemView as TextView
        textView.text = types[position]
    }
}
