package com.velvoto.crucio.feature.ugc_video.detail

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePugcDetailHeader2Binding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import unnamed.DimenUtils
import unnamed.HeaderCallback3
import kotlin.LazyThreadSafetyMode

class PugcDetailHeaderComponent(val callback: HeaderCallback3) : BaseContract.ComponentBinding<IncludePugcDetailHeader2Binding>() {
    /**
     * Pixel size of the cover, passed to the image URL so the image is requested at the size it is
     * shown.
     */
    val coverSize = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.cover_size_120)
    /**
     * Built on first use without locking, so it must only be read from one thread.
     */
    val tagAdapter = lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailHeaderTagAdapter()
    }
}
