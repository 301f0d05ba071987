/*
 * Binds a user's badges into a horizontal list, keyed for diffing by uuid, with a missing uuid
 * turned into an empty key. Each bind sets the name and image, then styles the card by the
 * inherited editing flag. Editing gives fixed card colors; otherwise the card is transparent and a
 * position-based gradient sits behind a ripple.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryDetailUserBadgeBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailAvatarWidgetViewHolder
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailUserBadgeViewHolder
import unnamed.CollectionUserBadgeItemBean
import unnamed.RippleDrawables
import com.velvoto.theme.R as ThemeR

class StoryDetailUserBadgeAdapter : BaseStoryDetailAboutHorizontalAdapter<CollectionUserBadgeItemBean, RecyclerView.ViewHolder>(DataClassDiffCallback<CollectionUserBadgeItemBean> { it.uuid.orEmpty() }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStoryDetailUserBadgeBinding.inflate(LayoutInflater.from(parent.context), parent)!!
        return StoryDetailUserBadgeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as StoryDetailUserBadgeViewHolder).binding
        val bean = getItem(position) as CollectionUserBadgeItemBean

        val isEditing = isEditing

        binding.apply {
            nameView.text = bean.name
            imageView.setImageURI(ApiUrl.Image.buildUrlOn(bean.imageUuid, holder.sizePx))

            val rippleColor = ContextCompat.getColor(root.context, ThemeR.color.fade_black_5_daynight_10)
            // Editing mode uses only the card's own three color resources, with no gradient.
            if (isEditing) {
                root.setCardColors(
                    R.color.fade_white_5,
                    ThemeR.color.fade_black_5_daynight_10,
                    ThemeR.color.fade_black_5_daynight
                )
            } else {
                root.setCardColors(android.R.color.transparent, null, ThemeR.color.fade_black_5_daynight)
                // The avatar widget holder's helper builds the gradient from this holder's adapter
                // position, and the gradient is wrapped in a ripple of the theme's fade color.
                val drawable = StoryDetailAvatarWidgetViewHolder.createGradient(holder.bindingAdapterPosition)
                root.background = RippleDrawables.createRipple(drawable, rippleColor)
            }

            // Both text views are restyled on every bind, whichever branch ran.
            nameView.refreshStyle()
            textView.refreshStyle()
        }
    }
}
