/*
 * Adapter for the auto-read speed list: each string in items becomes one row inflated from
 * item_auto_read_speed and is shown with a trailing "x", so "1.5" displays as "1.5x".
 */
package com.velvoto.crucio.ui.setting.preferences.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.setting.preferences.adapter.PreferencesSettingAutoReadViewHolder

class PreferencesSettingAutoReadAdapter(private val items: List<String>) : RecyclerView.Adapter<PreferencesSettingAutoReadViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreferencesSettingAutoReadViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_auto_read_speed, parent, false)
        return PreferencesSettingAutoReadViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PreferencesSettingAutoReadViewHolder, position: Int) {
        (holder.itemView as TextView).text = "${items[position]}x"
    }
}
