/*
 * Shows a date heading row in a RecyclerView list. The Factory inflates the section layout against
 * its parent, and bindDate then either shows the given date in the label or hides the label.
 */
package com.velvoto.crucio.ui.live.dialogs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class LiveLotteryDrawRecordSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val sectionView = itemView.findViewById<TextView>(R.id.section_view)

    fun bindDate(date: String?){
        // Null and empty both hide the label. Visibility is set in both branches because recycled
        // holders may still carry the previous row's state.
        if(date.isNullOrEmpty()){
            sectionView.visibility = View.GONE
        }else{
            sectionView.text = date
            sectionView.visibility = View.VISIBLE
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): LiveLotteryDrawRecordSectionViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_live_lottery_draw_record_section, parent, false)
                .let { LiveLotteryDrawRecordSectionViewHolder(it) }
        }
    }
}
