/*
 * Shows the collection header: a cover image with a colour gradient behind it, plus a month ticket
 * info component bound to collectionNameView. bindView must run before bindCollection, because
 * both the header and the info component use the binding.
 */
package com.velvoto.crucio.ui.pick.collection.component

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludePickCollectionHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.pay.collection.monthticket.component.PayCollectionMonthTicketInfoComponent
import app.image.ImageUrlBuilder
import screen.ScreenUtils
import unnamed.StoryCollection

/**
 * 头部的内容
 */
class PickCollectionHeaderComponent(private val callback: PayCollectionMonthTicketInfoComponent.Callback) :
    BaseContract.ComponentBinding<IncludePickCollectionHeaderBinding>() {

    /**
     * Created on first use without synchronisation, so it is only accessed from one thread.
     */
    private val infoComponent: PayCollectionMonthTicketInfoComponent by lazy(LazyThreadSafetyMode.NONE) { PayCollectionMonthTicketInfoComponent(
        callback
    ) }

    fun getInfoComponent(): PayCollectionMonthTicketInfoComponent {
        return infoComponent
    }

    fun bindCollection(collection: StoryCollection) {
        getInfoComponent().bindCollection(collection)

        // The cover is requested at half the screen width, which keeps the download smaller than
        // the displayed size.
        val coverUrl = ImageUrlBuilder.buildImageUrl(collection.coverUuid, ScreenUtils.getScreenSize(binding.backgroundView.context).width / 2)
        binding.backgroundView.setImageURI(coverUrl)
    }

    fun setMinHeight(minimumHeight: Int) {
        binding.root.minimumHeight = minimumHeight
    }

    fun applyGradient(@ColorInt color: Int) {
        // The gradient runs from the given colour at alpha 153 of 255 (about 60%) at the top to
        // the fully opaque colour at the bottom.
        val color1 = ColorUtils.setAlphaComponent(color, 153)
        val color2 = color
        binding.backgroundView.hierarchy.setBackgroundImage(GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color1, color2)
        ))
    }

    override fun bindView(binding: IncludePickCollectionHeaderBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        getInfoComponent().bindView(binding.collectionNameView, lifecycleOwner)
    }
}
