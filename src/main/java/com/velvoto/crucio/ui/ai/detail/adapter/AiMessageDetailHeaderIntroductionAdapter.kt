/*
 * Presents a character introduction as a list of zero or one rows, with the row always at position
 * 0. Text enters through updateIntroduction. The private setter skips unchanged values and
 * otherwise announces an insert or a removal. getItemCount reports 1 only while the text is
 * non-empty. Each bind hands the row the current text and whichever itemCallback is set at that
 * moment.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class AiMessageDetailHeaderIntroductionAdapter(private val maxLines: Int = Int.MAX_VALUE) : RecyclerView.Adapter<AiMessageDetailHeaderIntroductionViewHolder>() {

    interface ItemCallback {
        fun onClick(string: String?)
    }

    private var introduction: String? = null
        set(value) {
            if (field == value) {
                return
            }

            field = value
            if (field.isNullOrEmpty()) {
                notifyItemRemoved(0)
            } else {
                notifyItemInserted(0)
            }
        }

    var itemCallback: ItemCallback? = null

    override fun getItemViewType(position: Int) = R.layout.item_ai_message_header_introduction

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageDetailHeaderIntroductionViewHolder {
        return AiMessageDetailHeaderIntroductionViewHolder.create(parent, maxLines)
    }

    override fun onBindViewHolder(holder: AiMessageDetailHeaderIntroductionViewHolder, position: Int) {
        holder.bindIntroduction(introduction, itemCallback)
    }

    override fun getItemCount(): Int {
        return if (introduction.isNullOrEmpty()) {
            0
        } else 1
    }

    fun updateIntroduction(characterIntroduction: String?) {
        // Folding an empty string into null makes the setter treat empty and null as the same
        // value, so switching between them notifies nothing.
        introduction = if (characterIntroduction.isNullOrEmpty()) {
            null
        } else characterIntroduction
    }
}
