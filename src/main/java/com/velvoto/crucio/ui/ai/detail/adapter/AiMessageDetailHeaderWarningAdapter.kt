/*
 * Shows the AI-content warning as a list of zero or one rows, toggled through visible. The setter
 * acts only on a real change and announces an insert or a removal at position 0, matching
 * getItemCount. The row's content is fixed in its view holder, so onBindViewHolder has nothing to
 * do.
 */
package com.velvoto.crucio.ui.ai.detail.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R

class AiMessageDetailHeaderWarningAdapter : RecyclerView.Adapter<AiMessageDetailHeaderWarningViewHolder>() {

    var visible: Boolean = false
        set(value) {
            if (field != value) {
                field = value

                if (value) {
                    notifyItemInserted(0)
                } else {
                    notifyItemRemoved(0)
                }
            }
        }

    override fun getItemViewType(position: Int) = R.layout.item_ai_message_header_warning

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiMessageDetailHeaderWarningViewHolder {
        return AiMessageDetailHeaderWarningViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiMessageDetailHeaderWarningViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return if (visible) {
            1
        } else 0
    }
}
