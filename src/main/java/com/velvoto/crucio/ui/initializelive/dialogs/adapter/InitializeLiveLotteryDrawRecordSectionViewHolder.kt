/*
 * Binds a section header row: create inflates the section layout, the holder keeps its date text
 * view, and bindDate either shows the given date or hides the view.
 */
package com.velvoto.crucio.ui.initializelive.dialogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class InitializeLiveLotteryDrawRecordSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val dateView: TextView = itemView.findViewById(R.id.date_view)

    fun bindDate(date: String?) {
        // A null or empty date hides the view. Visibility is set in both branches so a reused
        // holder never keeps an older date visible.
        if (date.isNullOrEmpty()) {
            dateView.isVisible = false
        } else {
            dateView.text = date
            dateView.isVisible = true
        }
    }

    companion object {
        fun create(parent: ViewGroup): InitializeLiveLotteryDrawRecordSectionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lottery_draw_record_section, parent, false)
            return InitializeLiveLotteryDrawRecordSectionViewHolder(view)
        }
    }
}
