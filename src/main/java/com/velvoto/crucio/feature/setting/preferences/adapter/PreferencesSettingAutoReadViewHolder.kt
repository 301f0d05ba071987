/*
 * Plain holder wrapping one inflated row view of the auto-read speed list.
 */
package com.velvoto.crucio.feature.setting.preferences.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PreferencesSettingAutoReadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
