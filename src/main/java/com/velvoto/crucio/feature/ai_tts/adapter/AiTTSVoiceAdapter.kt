/*
 * Binds each VoiceItem to a row, and consecutive rows together form one rounded card. Items are
 * diffed by voice uuid. Each bind sets the row's corner shape and divider from its position, then
 * fills in the voice's name, gender, age, style, optional description, check mark and play status.
 * It also attaches a click listener that holds this adapter and the bound item.
 */
package com.velvoto.crucio.feature.ai_tts.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.ItemAiTtsVoiceBinding
import com.velvoto.theme.R
import unnamed.EventCallback
import unnamed.MultiActionClickListener2
import unnamed.VoiceItem

class AiTTSVoiceAdapter(val callback: EventCallback) : ListAdapter<VoiceItem, RecyclerView.ViewHolder>(
    DataClassDiffCallback<VoiceItem> { it.ttsVoice.uuid }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiTTSVoiceViewHolder(ItemAiTtsVoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    @Suppress("LongMethod")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AiTTSVoiceViewHolder.
        holder as AiTTSVoiceViewHolder
        val aiTtsVoice = getItem(position)
        // The shape and divider depend on this list size, so a row's look can change when other
        // rows are added or removed.
        val totalCount = itemCount

        holder.binding.run {
            root.run {
                val statusView = statusView
                val descView = descView

                val backgroundColor = ContextCompat.getColor(context, R.color.theme_surface)
                // Each bind builds a new drawable from the chosen shape model, so tinting it never
                // touches the shared templates. With 3 items, position 0 gets top corners, 1 is
                // square and 2 gets bottom corners.
                background = MaterialShapeDrawable(when {
                    // Checked first, because a lone row is both first and last and would otherwise
                    // get only top corners.
                    totalCount == 1 -> AiTTSVoiceViewHolder.roundedDrawable
                    position == 0 -> AiTTSVoiceViewHolder.topCornersDrawable
                    position + 1 == totalCount -> AiTTSVoiceViewHolder.bottomCornersDrawable
                    else -> AiTTSVoiceViewHolder.squareDrawable
                }.shapeAppearanceModel).apply {
                    setTint(backgroundColor)
                    setPaintStyle(Paint.Style.FILL)
                }

                // 最后一项不显示分割线
                divider.isVisible = position + 1 < totalCount

                // 音色基本信息
                val voiceBean = aiTtsVoice.ttsVoice
                nameView.text = voiceBean.name
                genderView.text = voiceBean.genderName
                ageView.text = voiceBean.ageTypeName
                styleView.text = voiceBean.styleName

                // 描述信息
                val desc = voiceBean.desc
                // A null or an empty description both hide the view.
                if (!desc.isNullOrEmpty()) {
                    descView.isVisible = true
                    descView.text = desc
                } else {
                    descView.isVisible = false
                }

                // 选中状态
                checkView.isVisible = aiTtsVoice.checked

                // 播放状态
                when (aiTtsVoice.playState) {
                    // Any state other than Playing or Loading shows the play button.
                    SimpleAudioPlayer.State.Playing -> statusView.showPlaying()
                    SimpleAudioPlayer.State.Loading -> statusView.showLoading()
                    else -> statusView.showPlay()
                }
            }
        }

        // The listener is reset on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(MultiActionClickListener2(this, aiTtsVoice, 26.toByte()))
    }
}
