/*
 * Shows one online friend as a name and an avatar. The avatar image is requested at a fixed pixel
 * size read from a dimension resource.
 */
package com.velvoto.crucio.ui.moment.adapter.follow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemMomentFollowLiveBinding
import app.util2.SystemBarDimens as ResourceUtils
import imageurl.ImageUrls
import unnamed.User

class MomentFollowLiveViewHolder(
    private val binding: ItemMomentFollowLiveBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The size is resolved once per holder from the application context rather than from the
     * parent view's context.
     */
    private val avatarSize = ResourceUtils.getDimenPixelSize(App.context, R.dimen.avatar_size_level_2)

    fun bind(userBean: User) {
        binding.nameText.text = userBean.name
        // The URL is built for avatarSize pixels, so the server image matches the view size.
        binding.avatar.setImageURI(ImageUrls.avatarUrl(userBean.avatarUuid, avatarSize))
    }

    companion object {
        fun create(parent: ViewGroup): MomentFollowLiveViewHolder {
            val binding = ItemMomentFollowLiveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MomentFollowLiveViewHolder(binding)
        }
    }
}
