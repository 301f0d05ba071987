/*
 * Binds each report type string to a row with an icon and a label, and reports taps on a row by
 * passing its string to onItemClick.
 */
package com.velvoto.crucio.feature.report.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.lanravel.skypaging.DataClassDiffCallback

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemDialogReportBinding

class ReportDialogAdapter(
    val onItemClick: (String) -> Unit,
) : ListAdapter<String, RecyclerView.ViewHolder>(
    DataClassDiffCallback<String> { it }
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ReportDialogViewHolder, so this cast holds.
        holder as ReportDialogViewHolder
        val item = getItem(position)
        val binding = holder.binding

        // Known type keys map to a pair of drawable and string resources, and any other string
        // gets 0 to 0.
        val (drawableRes, stringRes) = when (item) {
            "mismatch_content" -> R.drawable.ic_v5_report_not_match to R.string.dialog_report_not_match
            "plagiarism" -> R.drawable.ic_v5_report_plagiarism to R.string.dialog_report_plagiarism
            "advertisement" -> R.drawable.ic_v5_report_ad to R.string.dialog_report_ad
            "porn" -> R.drawable.ic_v5_report_pornography to R.string.dialog_report_pornography
            "fraud" -> R.drawable.ic_v5_report_fraud to R.string.dialog_report_fraud
            "sensitive" -> R.drawable.ic_v5_report_sensitive to R.string.dialog_report_sensitive
            "warfare" -> R.drawable.ic_v5_report_fight to R.string.dialog_report_fight
            "violence" -> R.drawable.ic_v5_report_violence to R.string.dialog_report_violence
            "not_for_minors" -> R.drawable.ic_v5_report_not_for_minors to R.string.dialog_report_not_for_minors
            "flooding" -> R.drawable.ic_v5_report_scraper to R.string.dialog_report_scraper
            "others" -> R.drawable.ic_v5_report_other_more to R.string.dialog_report_other

            else -> 0 to 0
        }
        // An unknown type passes 0 here as well.
        binding.imageView.setImageResource(drawableRes)
        // Resource 0 has no string, so an unknown type shows empty text instead of calling
        // getString.
        binding.textView.text = if (stringRes != 0) binding.root.context.getString(stringRes) else ""

        // Set on every bind so a recycled row reports the item it now shows, not its previous one.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReportDialogViewHolder(
            ItemDialogReportBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )
    }
}
