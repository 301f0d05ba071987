/*
 * Wraps the avatar-widget decoration binding as a RecyclerView holder and adds a static helper
 * that alternates two gradient drawables by index parity.
 */
package com.velvoto.crucio.feature.story.storydetail.about.viewholder

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailDecorationAvatarWidgetBinding
import unnamed.DimenUtils

class StoryDetailAvatarWidgetViewHolder(val binding: ItemStoryDetailDecorationAvatarWidgetBinding) : RecyclerView.ViewHolder(binding.root) {
    val sizePx = DimenUtils.dpToPx(80)

    companion object {
        fun createGradient(index: Int): Drawable? {
            val context = App.getContext()
            // Odd index gives gradient 1 and even (including 0) gives gradient 2; a negative odd
            // index yields -1 here, so -1 gets gradient 2.
            return if (index % 2 == 1) {
                ContextCompat.getDrawable(context, R.drawable.bg_story_detail_about_gradient_1)
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_story_detail_about_gradient_2)
            }
        }
    }
}
