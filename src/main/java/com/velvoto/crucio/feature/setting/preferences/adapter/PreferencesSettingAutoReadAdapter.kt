/*
 * Feeds a fixed list of strings into a RecyclerView. Each row is inflated from one item layout,
 * held by PreferencesSettingAutoReadViewHolder, and shows its string with an x suffix.
 */
package com.velvoto.crucio.feature.setting.preferences.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class PreferencesSettingAutoReadAdapter(private val items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as PreferencesSettingAutoReadViewHolder).itemView as TextView).text = "${items[position]}x"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PreferencesSettingAutoReadViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_preferences_setting_auto_read_speed, parent, false)
        )
    }
}
