/*
 * Shows user badges with a name and an image and sets card colors according to dark mode. It takes
 * no click callback and sets no listener, so the rows do not respond to taps. Diffing uses
 * ItemIdentifier(4).
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3DetailUserBadgeBinding
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailUserBadgeViewHolder
import com.velvoto.theme.R as ThemeR
import unnamed.CollectionUserBadgeItemBean
import unnamed.DimenUtils
import unnamed.ItemIdentifier

class Story3DetailUserBadgeAdapter : ListAdapter<CollectionUserBadgeItemBean, RecyclerView.ViewHolder>(
    DataClassDiffCallback(ItemIdentifier(4))
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStory3DetailUserBadgeBinding.inflate(LayoutInflater.from(parent.context), parent)
        return Story3DetailUserBadgeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Story3DetailUserBadgeViewHolder
        val item = getItem(position)

        viewHolder.binding.apply {
            nameView.text = item.name
            // The image URL is built with buildUrlOn at the holder's size, the same way the
            // app-theme rows in the decoration adapter build theirs.
            imageView.setImageURI(ApiUrl.Image.buildUrlOn(item.imageUuid, viewHolder.size))

            val context = root.context
            // In dark mode the first color is fade_white_5, where the decoration adapter uses
            // fade_black_5_daynight. In light mode it is transparent. The second argument is null
            // and the third is the same in both modes.
            if (DimenUtils.isDarkMode(context.resources)) {
                rootView.setCardColors(R.color.fade_white_5, null, ThemeR.color.fade_black_5_daynight)
            } else {
                rootView.setCardColors(android.R.color.transparent, null, ThemeR.color.fade_black_5_daynight)
            }
        }
    }
}
