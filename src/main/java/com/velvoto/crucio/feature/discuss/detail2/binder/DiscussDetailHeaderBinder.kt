package com.velvoto.crucio.feature.discuss.detail2.binder

import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.App
import unnamed.CommonLikeBinder
import unnamed.DimenUtils
import unnamed.DiscussImageSizer
import unnamed.ListDataCallback

class DiscussDetailHeaderBinder(private val callback: ListDataCallback) : BaseBinder<IncludeDiscussDetailHeaderBinding>() {
    private var userBinder: DiscussImageSizer? = null
    private var contentBinder: CommonLikeBinder? = null
    private var expandedState: Boolean? = null
    /**
     * These sizes are computed on first access and then cached for the life of this binder.
     */
    private val lazyAvatar = lazy {
        DimenUtils.getDimensionPixelSize(App.getContext(), com.velvoto.crucio.R.dimen.user_avatar_widget_size_64)
    }
    private val lazyBadge = lazy {
        DimenUtils.getDimensionPixelSize(App.getContext(), com.velvoto.crucio.R.dimen.milerex_badge_size_30)
    }

    /**
     * The sub-binders are created only when a binding exists. Each onBind replaces the previous
     * instances.
     */
    override fun onBound() {
        binding?.let {
            userBinder = DiscussImageSizer(it.discussImageLayout)
            contentBinder = CommonLikeBinder(it.commonLikeLayout)
        }
    }
}
