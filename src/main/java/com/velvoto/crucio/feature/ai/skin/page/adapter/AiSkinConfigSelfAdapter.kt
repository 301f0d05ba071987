/*
 * Pages the user's own skin configurations into rows with a still image, an optional animated
 * image, a default marker and a use button. insertData writes each page into the store under the
 * mutex, replacing or appending, and then reports the load state from the page's flag. The
 * selected key, set through setSelectedSkin or changeSelectedSkin, decides on each bind which row
 * shows the in-use state, and changing it rebinds every row. Taps go through ActionClickListener5,
 * built with the holder for the use button and with the adapter for the whole row.
 */
package com.velvoto.crucio.feature.ai.skin.page.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.recyclerview.widget.ConcatAdapter
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import com.velvoto.crucio.ui.recyclerview.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.ActionClickListener5
import unnamed.AiSkinBean
import unnamed.DraweeControllerFactory
import unnamed.LoadState3
import unnamed.ValueHolder

class AiSkinConfigSelfAdapter :
    PageRecyclerDiffAdapter3<ChatSkinConfig, AiSkinConfigSelfItemViewHolder>() {
    private val concatConfig = PageLoaderAdapter.defaultConfig

    /** The sheet's answers to a use tap (mode 4) and an item tap (mode 3) of ActionClickListener5. */
    interface Listener {
        fun onSkinSelected(model: ChatSkinConfig)
        fun onSkinDetailClicked(skin: AiSkinBean)
    }

    /**
     * JvmName renames the property setter, which would otherwise have the same JVM signature as
     * setListener(Listener).
     */
    @set:JvmName("assignListener")
    var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Key (ChatSkinConfig.getKey) of the entry in use, shown as "使用中"; "internal_default" is the default entry. */
    private var selectedKey: String? = null

    fun setSelectedSkin(key: String) {
        selectedKey = key
        // Rebinding the whole range updates both the row that lost the selection and the one that
        // gained it; with no items the range is empty.
        notifyItemRangeChanged(0, itemCount)
    }

    /** The skin in use changed (a use event): the rows rebind their use state. */
    fun changeSelectedSkin(key: String) {
        setSelectedSkin(key)
    }

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    override fun insertData(
        composite: ValueHolder<List<ChatSkinConfig>>,
        reset: Boolean,
    ): Job = launchJob {
        // Holding the lock means concurrent insert jobs cannot interleave their reset and append
        // calls on the store.
        mutex.withLock {
            if (reset) {
                store.reset(composite.value)
            } else {
                store.appendAll(composite.value)
            }
        }
        // A true flag reports Loading, a false flag NotLoading; this runs only after the lock has
        // been released.
        if (composite.flag) {
            dispatchLoadState(LoadState3.LoadStateLoading)
        } else {
            dispatchLoadState(LoadState3.LoadStateNotLoading)
        }
    }

    /**
     * Every position maps to the same layout id, so the adapter has a single view type.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        else -> R.layout.item_ai_skin_config_self
    }

    override fun onBindViewHolder(holder: AiSkinConfigSelfItemViewHolder, position: Int) {
        val bean = getItem(position)
        val imageUuid = bean.getImageUuid()
        val binding = holder.binding
        val imageView = binding.imageView
        val labelView = binding.labelView
        val animatedImageView = binding.animatedImageView
        val defaultView = binding.defaultView
        val actionView = binding.actionView
        val cornerRadius = holder.cornerRadius
        val imageUrl = ApiUrl.Image.buildUrlOn(imageUuid, cornerRadius)
        imageView.setImageURI(imageUrl)

        // A null or empty animated URL hides the label and clears the animated view, so no earlier
        // animation stays on a recycled row.
        val animatedImageUrl = ApiUrl.Image.buildUrl(cornerRadius, bean.getAnimatedImageUuid(), ApiUrl.Image.format)
        if (!animatedImageUrl.isNullOrEmpty()) {
            labelView.visibility = View.VISIBLE
            val animatedController = DraweeControllerFactory.newBuilder().apply {
                setOldController(animatedImageView.controller)
                setImageRequest(ImageRequestBuilder.newBuilderWithSource(animatedImageUrl.toUri()).build())
                setTapToRetryEnabled(true)
            }.build()
            animatedImageView.controller = animatedController
        } else {
            labelView.visibility = View.GONE
            animatedImageView.setImageURI(Uri.EMPTY)
        }
        // Only the Default entry shows the default marker; the else branch clears it again for
        // recycled rows.
        if (bean is ChatSkinConfig.Default) {
            defaultView.visibility = View.VISIBLE
        } else {
            defaultView.visibility = View.GONE
        }
        // The entry in use (its key is the selected key) gets the non-activated state and no click
        // listener on the action view. Any other entry gets the activated state and a listener.
        // Text, state and listener are all reset on each bind.
        if (bean.getKey() == selectedKey) {
            actionView.isActivated = false
            actionView.text = "使用中"
            actionView.setOnClickListener(null)
        } else {
            actionView.isActivated = true
            actionView.text = "使用"
            actionView.setOnClickListener(ActionClickListener5(holder, bean, 4))
        }

        holder.itemView.setOnClickListener(ActionClickListener5(bean, this, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiSkinConfigSelfItemViewHolder {
        return AiSkinConfigSelfItemViewHolder.create(parent)
    }
}
