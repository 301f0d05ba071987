/*
 * Binds a topic into a two-column grid cell showing its cover, name and optional description, and
 * makes the whole cell clickable. The cover is requested at a width computed once per holder from
 * the screen width. A tap goes to the topic's banner action when the topic asks for it and has
 * one; otherwise it goes to a topic URI built from the uuid. Both routes end in the ClickCallback,
 * with a login gate only on the banner route.
 */
package com.velvoto.crucio.ui.index.adapter.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemIndexModuleTopicBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.instances.CrucioUriRouter
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import density.DensityUtils
import app.image.ImageUrlBuilder
import unnamed.TopicBean as Topic
import screen.ScreenUtils

class IndexModuleTopicViewHolder(
    private val binding: ItemIndexModuleTopicBinding
) : RecyclerView.ViewHolder(binding.root) {

    // Width of one of two columns: screen width minus 20dp on each side and a 15dp gap
    private val imageSize = (ScreenUtils.getScreenSize(binding.root.context).width - DensityUtils.dpToPx(20) * 2 - DensityUtils.dpToPx(15)) / 2

    fun bind(topic: Topic, clickCallback: ClickCallback) {
        binding.imageView.setImageURI(ImageUrlBuilder.buildImageUrl(topic.coverUuid, imageSize))
        binding.titleView.text = topic.name
        binding.descView.run {
            // Null or empty descriptions hide the view, and it is made visible again otherwise so
            // recycled cells don't keep a stale hidden state.
            if (topic.desc.isNullOrEmpty()) {
                isVisible = false
            } else {
                isVisible = true
                text = topic.desc
            }
        }

        // The listener is replaced on every bind so it captures the topic currently shown, not the
        // one from an earlier use of this holder.
        itemView.setOnClickListener {
            handleClick(topic, clickCallback, it)
        }
    }

    companion object {
        fun create(viewGroup: ViewGroup): IndexModuleTopicViewHolder {
            return IndexModuleTopicViewHolder(
                ItemIndexModuleTopicBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            )
        }

        private fun handleClick(topic: Topic, clickCallback: ClickCallback, view: View) {
            val link = topic.bannerAction
            // Both the jumpBannerAction flag and a non-null bannerAction are required; if either
            // is missing, the tap falls back to the topic URI.
            if (topic.jumpBannerAction && link != null) {
                if (link.loginRequired && !AuthStore.getInstance().isLoggedIn) {
                    clickCallback.onLoginRequired(link.url)
                } else {
                    clickCallback.onUrlClick(link.url)
                }
            } else {
                // This fallback route never checks login and always calls onUrlClick.
                val uri = CrucioUriRouter.CrucioUriBuilders.topicUri(topic.uuid).toString()
                clickCallback.onUrlClick(uri)
            }
        }
    }
}
