package com.velvoto.crucio.feature.ai_chat.chat_common.binder

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils

/**
 * The profile header's media (TaggedCallback case 4 submits the cover first, then the rest): one square
 * image per media uuid. Uuids are plain strings, so the diff keys on the string itself.
 */
class AiChatProfileMediaAdapter : ListAdapter<String, RecyclerView.ViewHolder>(DataClassDiffCallback { it }) {
    private val imageSize = DimenUtils.dpToPx(72)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val imageView = SimpleDraweeView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(imageSize, imageSize)
        return object : RecyclerView.ViewHolder(imageView) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as SimpleDraweeView).setImageURI(ApiUrl.Image.smallUrl(imageSize, getItem(position)))
    }
}
