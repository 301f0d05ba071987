/*
 * Shows decoration items as horizontal cards of three kinds: app theme, avatar widget and info
 * card widget. Items are diffed through DataClassDiffCallback with uuid as the key.
 * getItemViewType returns a layout id as the view type, and onCreateViewHolder maps that id back
 * to the matching holder; any other item gets an unsupported holder. Binding branches on the
 * holder class, and for the two widget kinds reads isEditing from the base class to pick between a
 * flat editing fill and a position-based gradient with a ripple. Every card, including unsupported
 * ones, passes its item to itemClickListener on click.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAppThemeBinding
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAvatarWidgetBinding
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationInfoCardWidgetBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailAppThemeViewHolder
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailAvatarWidgetViewHolder
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailInfoCardWidgetViewHolder
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import com.velvoto.theme.R.color
import unnamed.DecorationItemBean
import unnamed.RippleDrawables

class StoryDetailDecorationAdapter(private val itemClickListener: (decoration: DecorationItemBean) -> Unit) :
    BaseStoryDetailAboutHorizontalAdapter<DecorationItemBean, RecyclerView.ViewHolder>(
        DataClassDiffCallback<DecorationItemBean> { it.uuid }
    ) {

    // isAppTheme is checked first, so an app theme item uses the theme layout whatever its type
    // string says. Example: type "avatar_widget" with isAppTheme true gives the app theme layout.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isAppTheme) {
            R.layout.item_story_detail_decoration_app_theme
        } else if (item.type == "avatar_widget") {
            R.layout.item_story_detail_decoration_avatar_widget
        } else if (item.type == "info_card_widget") {
            R.layout.item_story_detail_decoration_info_card_widget
        } else {
            R.layout.item_unsupported
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // An unsupported holder matches none of these branches and gets only the click listener
        // below.
        if (holder is StoryDetailAppThemeViewHolder) {
            holder.binding.apply {
                // The app theme card ignores isEditing and always uses the same transparent card
                // colors.
                imageView.setImageURI(ApiUrl.Image.buildUrlOn(item.imageUuid, holder.sizePx))
                nameView.text = item.name
                rootView.setCardColors(android.R.color.transparent, color.fade_black_5_daynight_10, color.fade_black_10_daynight)
                nameView.refreshStyle()
                textView.refreshStyle()
            }
        } else if (holder is StoryDetailAvatarWidgetViewHolder) {
            holder.binding.apply {
                nameView.text = item.name
                root.also { root ->
                    ApiUrl.Image.loadAvatar(imageView, item.imageUuid, holder.sizePx)
                    val rippleColor = ContextCompat.getColor(root.context, color.fade_black_5_daynight_10)
                    // Editing gives a flat fill; otherwise the background is replaced by a ripple
                    // over a gradient. isEditing is read only at bind, so toggling it needs a
                    // rebind to change cards already shown.
                    if (isEditing) {
                        root.setCardColors(color.fade_black_5_daynight, color.fade_black_5_daynight_10, color.fade_black_5_daynight)
                    } else {
                        root.setCardColors(android.R.color.transparent, null, color.fade_black_5_daynight)
                        // The gradient is picked by bindingAdapterPosition, so its colors follow
                        // the card's place in the list, not the item.
                        val backgroundDrawable = StoryDetailAvatarWidgetViewHolder.createGradient(holder.bindingAdapterPosition)
                        root.background = RippleDrawables.createRipple(backgroundDrawable, rippleColor)
                    }
                }
                nameView.refreshStyle()
                textView.refreshStyle()
            }
        } else if (holder is StoryDetailInfoCardWidgetViewHolder) {
            holder.binding.apply {
                nameView.text = item.name
                root.also { root ->
                    ApiUrl.Image.loadSizedImage(imageView, item.imageUuid, holder.sizePx)
                    val rippleColor = ContextCompat.getColor(root.context, color.fade_black_5_daynight_10)
                    if (isEditing) {
                        root.setCardColors(color.fade_black_5_daynight, color.fade_black_5_daynight_10, color.fade_black_5_daynight)
                    } else {
                        root.setCardColors(android.R.color.transparent, null, color.fade_black_5_daynight)
                        // Info cards reuse the avatar widget holder's gradient, so both widget
                        // kinds at the same position get the same background.
                        val backgroundDrawable = StoryDetailAvatarWidgetViewHolder.createGradient(holder.bindingAdapterPosition)
                        root.background = RippleDrawables.createRipple(backgroundDrawable, rippleColor)
                    }
                }
                nameView.refreshStyle()
                textView.refreshStyle()
            }
        }

        // Clicks pass the item captured at bind, whether or not the list is in editing mode.
        holder.itemView.setOnClickListener { itemClickListener(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type here is one of the layout ids returned by getItemViewType.
        return when (viewType) {
            R.layout.item_story_detail_decoration_app_theme -> {
                StoryDetailAppThemeViewHolder(ItemStoryDetailDecorationAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_story_detail_decoration_avatar_widget -> {
                StoryDetailAvatarWidgetViewHolder(ItemStoryDetailDecorationAvatarWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            R.layout.item_story_detail_decoration_info_card_widget -> {
                StoryDetailInfoCardWidgetViewHolder(ItemStoryDetailDecorationInfoCardWidgetBinding.inflate(LayoutInflater.from(parent.context), parent)!!)
            }

            else -> {
                // Any view type not matched above, including item_unsupported, gets the
                // unsupported holder.
                UnsupportedViewHolder.create(parent)
            }
        }
    }
}
