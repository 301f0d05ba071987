/*
 * Builds the pick collection header, which shows a large cover image behind a gradient with a
 * month ticket info component nested in its monthTicketInfoLayout. bindView attaches the nested
 * component, and bind then passes the collection to it and loads the cover.
 */
package com.velvoto.crucio.feature.pick.collection.component

import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludePickCollectionHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.feature.pay.collection.monthticket.component.PayCollectionMonthTicketInfoComponent
import unnamed.CollectionBean
import unnamed.DimenUtil

class PickCollectionHeaderComponent(private val callback: PayCollectionMonthTicketInfoComponent.Callback) : ComponentBinding<IncludePickCollectionHeaderBinding>() {
    /**
     * Created on first use with the header's callback, so bindView and bind reach the same
     * instance.
     */
    private val infoComponent: PayCollectionMonthTicketInfoComponent by lazy(LazyThreadSafetyMode.NONE) {
        PayCollectionMonthTicketInfoComponent(callback)
    }

    fun setGradientBackground(backgroundColor: Int) {
        // Alpha 0x99 is 153 of 255. The gradient runs from this translucent copy at the top to the
        // opaque colour at the bottom.
        val endColor = ColorUtils.setAlphaComponent(backgroundColor, 0x99)
        binding.backgroundView.hierarchy.z(
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(endColor, backgroundColor))
        )
    }

    fun bind(collectionBean: CollectionBean) {
        infoComponent.bind(collectionBean)

        val imageSize = DimenUtil.dpToPx(240)
        binding.backgroundView.setImageURI(ApiUrl.Image.getCoverUrl(collectionBean.coverUuid(), imageSize))
    }

    override fun bindView(binding: IncludePickCollectionHeaderBinding, lifecycleOwner: LifecycleOwner) {
        // The header's own binding is set first, and only then is the nested component attached to
        // its sub-layout.
        super.bindView(binding, lifecycleOwner)
        infoComponent.attach(binding.monthTicketInfoLayout, lifecycleOwner)
    }

    fun updateMinimumHeight(minimumHeight: Int) {
        binding.root.minimumHeight = minimumHeight
    }
}
