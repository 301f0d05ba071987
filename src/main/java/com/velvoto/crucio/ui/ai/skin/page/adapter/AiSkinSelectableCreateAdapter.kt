/*
 * Adapter with at most one cell that opens a create action. setVisible switches the count between
 * 0 and 1 and tells the RecyclerView, and clicks go to whichever callback is set when the tap
 * happens.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAiSkinConfigCreateBinding

class AiSkinSelectableCreateAdapter : RecyclerView.Adapter<AiSkinConfigCreateViewHolder>() {
    private var clickCallback: (() -> Unit)? = null
    private var visible = false

    fun setClickCallback(callback: (() -> Unit)?) {
        clickCallback = callback
    }

    fun setVisible(isVisible: Boolean) {
        // Notifies only on a change, and sets the flag first so getItemCount already matches the
        // inserted or removed position 0.
        if (visible != isVisible) {
            visible = isVisible
            if (isVisible) {
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id serves as the view type, keeping it distinct from other layouts' types.
        return R.layout.item_ai_skin_config_create
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigCreateViewHolder {
        return AiSkinConfigCreateViewHolder(ItemAiSkinConfigCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return if (visible) {
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: AiSkinConfigCreateViewHolder, position: Int) {
        holder.itemView.setOnClickListener { clickCallback?.invoke() }
    }
}
