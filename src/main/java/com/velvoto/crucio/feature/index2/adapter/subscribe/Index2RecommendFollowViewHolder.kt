/*
 * Holds the views for one recommended-user row so the adapter can bind them without repeated
 * lookups. It keeps three parallel arrays of story slots, their cover images and their names,
 * which the adapter reads by the same index. It also holds a listener that the adapter assigns on
 * every bind, and two pixel sizes derived from the context.
 */
package com.velvoto.crucio.feature.index2.adapter.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndex2ModuleRecommendFollowBinding
import com.velvoto.crucio.feature.index2.ui.Index2CategorySubscribeFragment.ListenerPair
import app.util2.getDimenPixelSize as dimensionPixelSize
import unnamed.dp

class Index2RecommendFollowViewHolder(val binding: ItemIndex2ModuleRecommendFollowBinding) : RecyclerView.ViewHolder(binding.root) {
    var listener: ListenerPair? = null
    /**
     * These three arrays are parallel: index i in each refers to the same story slot, and each
     * holds exactly three entries.
     */
    val followLayouts: Array<LinearLayout> = arrayOf(binding.storyLayout1, binding.storyLayout2, binding.storyLayout3)
    val avatarViews: Array<SimpleDraweeView> = arrayOf(binding.storyImageView1, binding.storyImageView2, binding.storyImageView3)
    val nameViews: Array<TextView> = arrayOf(binding.storyTextView1, binding.storyTextView2, binding.storyTextView3)
    val avatarSize = binding.root.context.dimensionPixelSize(R.dimen.user_avatar_widget_size_64)
    /**
     * The width left after the avatar and 48dp of spacing, split across three slots. For example,
     * with 1 px per dp and an avatar size of 64 px, this is (480 − 64 − 48) / 3, which is 368 / 3.
     * The adapter uses it as the requested size of each story cover image.
     */
    val itemWidth = (480.dp - avatarSize - 48.dp) / 3

    companion object {
        fun create(parent: ViewGroup): Index2RecommendFollowViewHolder {
            return Index2RecommendFollowViewHolder(
                ItemIndex2ModuleRecommendFollowBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
