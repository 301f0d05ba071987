/*
 * Keeps the item binding so ReportDialogAdapter can set its image and text on bind.
 */
package com.velvoto.crucio.feature.report.common.adapter

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemDialogReportBinding

class ReportDialogViewHolder(
    val binding: ItemDialogReportBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
