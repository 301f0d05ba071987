/*
 * Shows a row of tag chips: each Item's tag name becomes the chip text, its colour theme gives a
 * translucent fill, and a tap hands the tag name to ContextLauncher.launch. Rows come from
 * Story3FooterTagViewHolder.create, and list diffing is keyed on tagName.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import app.lanravel.skypaging.DataClassDiffCallback
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setFillColorState
import unnamed.ContextLauncher
import unnamed.ColorTheme3 as ColorTheme
import unnamed.Story3Colors

class Story3FooterTagAdapter : ListAdapter<Story3FooterTagAdapter.Item, Story3FooterTagViewHolder>(
    DataClassDiffCallback<Item> { it.tagName }
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Story3FooterTagViewHolder {
        return Story3FooterTagViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: Story3FooterTagViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.rootView.apply {
            text = item.tagName

            val colorTheme = item.colorTheme
            val surfaceColor = ColorUtils.setAlphaComponent(
                Story3Colors.SurfaceColors.color(context, colorTheme),
                153 // 60%
            )
            // refreshState is called only after the new fill colour is in place.
            setFillColorState(surfaceColor, null)
            refreshState()
            // The listener is replaced on every bind, so a recycled chip launches its current tag
            // and not an earlier one.
            setOnClickListener { view ->
                ContextLauncher.launch(view.context, item.tagName, false)
            }
        }
    }

    data class Item(
        val tagName: String,
        val colorTheme: ColorTheme
    )
}
