package com.velvoto.crucio.feature.discuss.detail2.binder

import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.App
import unnamed.CommonLikeBinder
import unnamed.DimenUtils
import unnamed.DiscussImageSizer
import unnamed.ListDataCallback

class DiscussDetailHeaderBinder(val listCallback: ListDataCallback) : BaseBinder<IncludeDiscussDetailHeaderBinding>() {
    // The image grid and like bar helpers, made on each bind (DiscussHeaderBindAction mode 0 uses
    // them), and the like state of the last bind, which decides whether the like animation plays.
    lateinit var discussImageComponent: DiscussImageSizer
    lateinit var actionsComponent: CommonLikeBinder
    var cachedLiked: Boolean? = null
    /**
     * These sizes are computed on first access and then cached for the life of this binder.
     */
    val avatarSize = lazy {
        DimenUtils.getDimensionPixelSize(App.getContext(), com.velvoto.crucio.R.dimen.user_avatar_widget_size_64)
    }
    val milerexBadgeSize = lazy {
        DimenUtils.getDimensionPixelSize(App.getContext(), com.velvoto.crucio.R.dimen.milerex_badge_size_30)
    }

    /**
     * The sub-binders are created only when a binding exists. Each onBind replaces the previous
     * instances.
     */
    override fun onBound() {
        binding?.let {
            discussImageComponent = DiscussImageSizer(it.discussImageLayout)
            actionsComponent = CommonLikeBinder(it.likeLayout)
        }
    }
}
