/*
 * Exposes an editor-role row's binding and a 20 dp icon size, converted to pixels once when the
 * holder is built.
 */
package com.velvoto.crucio.feature.discuss.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscussEditorRoleBinding
import unnamed.DimenUtils

class DiscussEditorRoleViewHolder(val binding: ItemDiscussEditorRoleBinding) : RecyclerView.ViewHolder(binding.rootView) {
    val iconSize = DimenUtils.dpToPx(20)

    companion object
}
