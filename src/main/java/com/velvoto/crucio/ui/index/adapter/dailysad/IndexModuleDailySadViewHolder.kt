/*
 * Shows the daily card. A large day-of-month number is tinted with the item's color at reduced
 * alpha. Below it, a line gives today's date and weekday in one gray and a formatted count in
 * another. An optional action button records the tap with the adapter position, then passes the
 * action to the ClickCallback, going through the login route when the action needs it and the user
 * is signed out. The date is read at bind time, so the card shows the day of its last bind.
 */
package com.velvoto.crucio.ui.index.adapter.dailysad

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import analytics2.IndexTrack
import unnamed.ColorLuminance as ColorParser
import com.alibaba.fastjson.JSONObject
import com.dalrilor.ad.R
import com.velvoto.crucio.databinding.ItemIndexModuleDailySadBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import app.util.HashUtils
import model.ItemModel
import app.util3.formatWeekdayName
import java.util.Date
import app.util3.formatDate

class IndexModuleDailySadViewHolder(val binding: ItemIndexModuleDailySadBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(dailySad: ItemModel.DailySad, trackProperties: JSONObject?, clickCallback: ClickCallback) {
        binding.titleText.text = Date().formatDate("dd")
        // A missing color falls back to the accent color from the imported R.
        val defaultDayColor = dailySad.color?.let { ColorParser.parseColor(it) } ?: ContextCompat.getColor(binding.titleText.context, R.color.colorAccent)
        // 0.3 × 255 = 76.5, which toInt truncates to an alpha of 76 out of 255.
        binding.titleText.setTextColor(ColorUtils.setAlphaComponent(defaultDayColor, 0.3f.times(0xFF).toInt()))

        val currentDate = Date()
        binding.contentText.text = SpannableStringBuilder().apply {
            val color1 = ContextCompat.getColor(binding.contentText.context, com.velvoto.crucio.R.color.gray10o)
            // The builder is still empty, so this is 0 and the first span starts at the beginning.
            val color1Length = length
            append(currentDate.formatDate("yyyy.MM.dd"))
            append(" ")
            append(currentDate.formatWeekdayName())
            // The first color covers the date, the space and the weekday name.
            setSpan(ForegroundColorSpan(color1), color1Length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // These three spaces fall outside both spans and keep the view's default color.
            append("   ")
            val color2 = ContextCompat.getColor(binding.contentText.context, com.velvoto.crucio.R.color.gray8)
            // The start is recorded after the spaces, so the second color covers only the count.
            val color2Length = length
            append(HashUtils.formatNumber(dailySad.count))
            setSpan(ForegroundColorSpan(color2), color2Length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }

        val action = dailySad.action
        if (action == null) {
            binding.actionButton.visibility = View.GONE
            // Clearing the listener keeps a recycled holder from firing the previous item's
            // action.
            binding.actionButton.setOnClickListener(null)
        } else {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.text = action.title
            binding.actionButton.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it reflects where the holder sits
                // in the list when tapped.
                IndexTrack.trackDailySadClick(bindingAdapterPosition, dailySad.text, trackProperties)
                if (action.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                    clickCallback.onLoginRequired(action.action)
                } else {
                    clickCallback.onActionClick(action.action)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleDailySadViewHolder {
            val binding = ItemIndexModuleDailySadBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleDailySadViewHolder(binding)
        }
    }
}
