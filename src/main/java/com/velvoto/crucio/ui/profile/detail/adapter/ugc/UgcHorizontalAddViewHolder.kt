/*
 * Holds the add button of a horizontal UGC list and resizes it depending on whether the list is
 * empty; the companion factory inflates its layout against the parent without attaching it.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ugc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import density.DensityUtils

class UgcHorizontalAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    // 添加按钮尺寸（根据列表是否为空决定显示大小）
    private val emptyWidth = DensityUtils.dpToPx(90)
    private val filledWidth = DensityUtils.dpToPx(60)

    fun updateLayoutWidth(isEmpty: Boolean) {
        // Params are present when the view comes from create, which inflates with the parent;
        // without them this throws instead of picking a size.
        val params = itemView.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.width = if (isEmpty) emptyWidth else filledWidth
        // Setting the params back is what makes the view lay out again with the new width.
        itemView.setLayoutParams(params)
    }

    companion object Factory {
        fun create(viewGroup: ViewGroup): UgcHorizontalAddViewHolder {
            val view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ugc_add, viewGroup, false)
            return UgcHorizontalAddViewHolder(view)
        }
    }
}
