/*
 * Binds a plain list of tag strings to tag views in a dialog footer, one row per string with no
 * extra rows. Each bind reads styleConfig to colour the tag, fills the view's state helper and
 * applies it, then attaches a click listener that carries the tag text.
 */
package com.velvoto.crucio.feature.story.story.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import com.velvoto.crucio.databinding.ItemDialogTagItemBinding
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterTagItemViewHolder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.recyclerview.adapter.BaseRecyclerAdapter
import unnamed.ClickActionListener
import unnamed.MultiActionFunction

class DialogFooterTagItemAdapter : BaseRecyclerAdapter<String, DialogFooterTagItemViewHolder>() {
    var styleConfig: ColorTheme = ColorTheme.createWithDefault()
    var tagClickListener: MultiActionFunction? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DialogFooterTagItemViewHolder, position: Int) {
        val item = items[position]
        val colorTheme = styleConfig

        holder.binding.rootView.setTagName(item)

        val tagView = holder.binding.rootView
        val tagColor = StoryResource2.StoryTagColors.getSurfaceColor(tagView.context, colorTheme)
        // Only a plain day theme, neither colourful nor night, gets a black base. Every other
        // combination gets white.
        val baseColor = if (!colorTheme.isColorful && !colorTheme.isNightUiActive) Color.BLACK else Color.WHITE
        // Alpha 204 gives text about 80% opacity, 127 gives a roughly half-opaque fill and 25
        // gives a border of about 10%.
        val textColor = ColorUtils.setAlphaComponent(baseColor, 204)
        val fillColor = ColorUtils.setAlphaComponent(tagColor, 127)
        val borderColor: Int = ColorUtils.setAlphaComponent(baseColor, 25)
        // 未固定文字颜色时才应用主题文字颜色
        if (!tagView.fixedTextColor) {
            tagView.stateHelper.setTextColors(textColor)
        }
        val stateHelper = tagView.stateHelper
        stateHelper.setBackgroundColors(fillColor)
        stateHelper.setStrokeColors(borderColor)
        // applyToButton() runs after the colours are set so the new fill and border take effect.
        tagView.stateHelper.applyToButton()

        // A listener is set on every bind, so a recycled view carries the click for its current
        // tag and not its previous one.
        holder.itemView.setOnClickListener(ClickActionListener(this, item, 26.toByte()))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogFooterTagItemViewHolder {
        val binding = ItemDialogTagItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return DialogFooterTagItemViewHolder(binding)
    }
}
