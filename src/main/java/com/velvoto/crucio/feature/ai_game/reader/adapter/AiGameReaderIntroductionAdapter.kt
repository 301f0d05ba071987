/*
 * Shows at most one introduction row: the count is 1 while introData is set and 0 otherwise.
 * Callers change introData and send the matching notification themselves. A bind fills the title,
 * gives the avatar list its roles and a click handler that forwards to the reader listener, and
 * builds the description from a bold label followed by the text in a faded color.
 */
package com.velvoto.crucio.feature.ai_game.reader.adapter

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.text.bold
import androidx.core.text.color
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_game.reader.AiGameReaderFragment
import unnamed.AiCharacterBean
import unnamed.CommonUtils2

class AiGameReaderIntroductionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: AiGameReaderFragment.ReaderListener? = null
    var introData: AiCharacterBean? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AiGameReaderIntroductionViewHolder
        // With no data, the bind leaves the holder untouched; the count is 0 then anyway.
        val introBean = introData ?: return
        // Captured at bind time, so the avatar click lambda keeps this listener until the row is
        // bound again.
        val callback = callback

        holder.binding.titleView.text = introBean.name
        holder.avatarAdapter.value.avatarClick = { role -> callback?.onRoleClick(role) }
        holder.avatarAdapter.value.setRoles(introBean.gameRoles)
        holder.binding.avatarRecyclerView.isGone = introBean.gameRoles.isNullOrEmpty()

        // Uses the description view's own default color at alpha 204 of 255, that is 80%.
        val textColor = ColorUtils.setAlphaComponent(holder.binding.descView.textColors.defaultColor, 204)
        val text = SpannableStringBuilder().apply {
            bold {
                append("导语：")
            }
            color(textColor) {
                // A null description leaves only the bold label.
                append(introBean.desc ?: "")
            }
        }
        CommonUtils2.setSpannedText(text, holder.binding.descView)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, which the concat adapter shares across its
        // parts.
        return R.layout.item_ai_game_header_introduction
    }

    override fun getItemCount(): Int {
        return if (introData != null) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiGameReaderIntroductionViewHolder.create(parent)
    }
}
